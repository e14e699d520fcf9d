/*
 * Runs a looper thread that turns ARGB frames into ZXing results and sends each outcome to the
 * fragment's capture handler. One MultiFormatReader, given TRY_HARDER hints in the constructor, is
 * reused for every frame. run() builds the thread's handler and then opens a one-shot latch.
 * Because of that, getHandler() and a() block their callers until messages can be posted. Each
 * decode message is handled on this thread in the order it arrives, and quit stops the looper so
 * that run() returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soldabex.safe.lt.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes camera frames with ZXing on its own thread: a frame (message R.id.decode, ARGB pixels
 * with width and height) yields R.id.decode_succeeded with the Result, or R.id.decode_failed, sent
 * to the fragment's capture handler. R.id.quit ends the thread.
 */
public final class DecodeThread extends Thread {
    private final QrScanFragment fragment;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Opened exactly once, in run(), after the handler is assigned; every getHandler() caller
     * waits on it.
     */
    private final java.util.concurrent.CountDownLatch ready = new java.util.concurrent.CountDownLatch(1);
    /**
     * Written on this thread and read by other threads after the latch await, which makes the
     * assignment visible to them.
     */
    private Handler handler;

    public DecodeThread(QrScanFragment fragment, int decodeMode) {
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** The thread's handler, once it runs. */
    public Handler getHandler() {
        // Blocks until run() has built the handler.
        try {
            ready.await();
        } catch (InterruptedException ignore) {
        }
        return handler;
    }

    /**
     * Same result as getHandler(), so it blocks in the same way.
     */
    public Handler a() {
        return getHandler();
    }

    @Override
    public void run() {
        // Must come before new Handler(), which binds to the current thread's looper and needs one
        // to exist.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((int[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        // Counted down only after the handler field is set, so a released waiter never reads it
        // before assignment.
        ready.countDown();
        // Blocks here, handling messages, until quit stops the looper.
        Looper.loop();
    }

    private void decode(int[] pixels, int width, int height) {
        Result result = null;
        if (pixels != null) {
            try {
                // arg1 and arg2 give the width and height of the ARGB array, whose length should
                // be width times height; any decode exception leaves result null.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            } catch (Exception ignore) {
            } finally {
                // Clears the reader's per-decode state whether decoding succeeded or threw, so the
                // next frame starts fresh.
                reader.reset();
            }
        }
        // Read once into a local, so the null check and the send use the same handler.
        Handler target = fragment.captureHandler;
        if (target == null) {
            // With no capture handler the outcome is dropped and nothing is sent.
            return;
        }
        if (result != null) {
            target.obtainMessage(R.id.decode_succeeded, result).sendToTarget();
        } else {
            // Also sent when pixels were null or decoding threw.
            target.obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }
}
