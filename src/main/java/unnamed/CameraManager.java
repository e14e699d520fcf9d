/*
 * One static picture and one static current manager are shared across instances under the class
 * lock. Each instance guards its own open, preview and pending state with its own lock. Calls must
 * go in this order: openDriver, then c, then a. A request made before c or after stopPreview is
 * dropped, and at most one request waits at a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The QR scanner's camera. The camera is a device, so this one takes its frames from a picture
 * handed to it (feed, e.g. a picked image): each frame request delivers the picture's pixels
 * (ARGB ints) with its size as arg1/arg2. Until a picture is fed, requests wait and are answered
 * when it arrives.
 */
public final class CameraManager {
    /**
     * The picture is static, so feed works without a manager, and it is kept across close and
     * reopen.
     */
    private static Bitmap picture;
    /**
     * Only the most recently opened manager receives feed's delivery.
     */
    private static CameraManager current;

    private final Context context;
    private boolean open;
    private boolean previewing;
    private Handler pendingHandler;
    private int pendingWhat;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Puts a picture in front of the camera; a waiting frame request gets it at once. */
    public static void feed(Bitmap bitmap) {
        CameraManager manager;
        synchronized (CameraManager.class) {
            picture = bitmap;
            manager = current;
        }
        if (manager != null) {
            manager.deliver();
        }
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A null holder is the only failure. Nothing is ever drawn on the surface.
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        open = true;
        synchronized (CameraManager.class) {
            current = this;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        open = false;
        synchronized (CameraManager.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** Size of the frames: the fed picture's, or a default preview size. */
    public synchronized Point getCameraResolution() {
        Bitmap bitmap = picture;
        // Without a picture the size is 1280×720, which is what callers get before anything is
        // fed.
        return bitmap != null ? new Point(bitmap.getWidth(), bitmap.getHeight()) : new Point(1280, 720);
    }

    /** Starts the preview. */
    public synchronized void c() {
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
        // Dropping the pending handler means a picture fed after stop is not sent.
        pendingHandler = null;
    }

    /** Asks for the next frame, sent to handler as message what. */
    public void a(Handler handler, int what) {
        synchronized (this) {
            if (!previewing || handler == null) {
                return;
            }
            // A new request overwrites one that has not been answered, so only the newest what is
            // ever answered.
            pendingHandler = handler;
            pendingWhat = what;
        }
        // The frame is sent at once if a picture is already present. Otherwise feed sends it
        // later.
        deliver();
    }

    private void deliver() {
        Handler handler;
        int what;
        Bitmap bitmap;
        synchronized (this) {
            bitmap = picture;
            if (pendingHandler == null || bitmap == null) {
                return;
            }
            handler = pendingHandler;
            what = pendingWhat;
            // The pending handler is cleared under the lock, so a request is answered only once
            // even if feed and this call race.
            pendingHandler = null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A new array is allocated for every frame. For example, 1280×720 gives 921,600 ints,
        // about 3.7 MB, and the copy runs outside the lock.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        handler.obtainMessage(what, width, height, pixels).sendToTarget();
    }
}
