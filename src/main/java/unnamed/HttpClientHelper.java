/*
 * Sends requests through one shared OkHttp client with 15 s connect, 30 s read and 60 s write
 * timeouts, and reports every result on the main thread. JSON posts and multipart uploads go to
 * the gateway URL and end in JsonCallback, which turns a 2xx body into a JSONObject; image loads
 * decode and may downscale a Bitmap. A failure while building a request goes down the same
 * asynchronous error path instead of being thrown. Each request carries its tag, which cancelAll
 * uses to find calls in the client's dispatcher.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the JSON envelopes built by RequestJsonBuilder to the cloud gateway
 * (ProviderRegistry.getCloudProvider().getCloudUrl()) and hands the parsed reply to the callback on
 * the main thread. A tag groups calls so that cancelAll(tag) can drop them.
 */
public final class HttpClientHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * All calls share this client, so its dispatcher lists every queued and running call, which is
     * what cancelAll searches.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Results are posted through this handler instead of running on OkHttp's worker threads, so
     * callbacks run on the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClientHelper() {}

    static String getGatewayUrl() {
        return ProviderRegistry.getCloudProvider().getCloudUrl();
    }

    public static void postJson(JSONObject json, Callback callback, Object tag) {
        // A null object is sent as an empty body, the same as a null string.
        postJson(json == null ? null : json.toString(), callback, tag);
    }

    /** POSTs the envelope to the gateway; the reply body is parsed to a JSONObject. */
    public static void postJson(String json, final Callback callback, Object tag) {
        Request request;
        // The gateway URL is looked up for each call, so a provider change applies to the next
        // request. A malformed URL or any other RuntimeException while building is reported to the
        // callback, and nothing is enqueued.
        try {
            request = new Request.Builder()
                    .url(getGatewayUrl())
                    .post(RequestBody.create(JSON, json == null ? "" : json))
                    .tag(tag)
                    .build();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        client.newCall(request).enqueue(new JsonCallback(callback));
    }

    /** Sends the envelope and one file as a multipart POST to the gateway. */
    public static void uploadFile(String json, String filePath, final ProgressCallback callback, Object tag) {
        Request request;
        // A null filePath makes new File throw NullPointerException, which the catch below turns
        // into an error callback.
        try {
            File file = new File(filePath);
            // Two form parts are sent: the envelope under "json", and the file under "file" with
            // its own name as the filename.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("json", json == null ? "" : json)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            request = new Request.Builder().url(getGatewayUrl()).post(body).tag(tag).build();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        // The ProgressCallback goes through JsonCallback, so its only progress report is a single
        // 100 once the reply body has been read.
        client.newCall(request).enqueue(new JsonCallback(callback));
    }

    /** Loads an image and scales it to at most width x height. */
    public static void loadImage(String url, final int width, final int height, final Callback callback, Object tag) {
        Request request;
        try {
            // The URL is passed through ServerAddress.resolve first, and a bad result is reported
            // like any other build failure.
            request = new Request.Builder().url(ServerAddress.resolve(url)).get().tag(tag).build();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls stay silent, so a tag cancelled with cancelAll gets no error
                // callback.
                if (!call.isCanceled()) {
                    deliverError(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status becomes an IOException such as "HTTP 404" and goes to the
                    // error path.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] bytes = response.body().bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // decodeByteArray returns null when the bytes are not a decodable image.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + call.request().url());
                    }
                    // Scaling runs only when both limits are positive and the image exceeds one of
                    // them, and the smaller ratio keeps the aspect. Example: 1000x500 into 200x200
                    // gives scale min(0.2, 0.4) = 0.2, so 200x100. Each side is at least 1 pixel.
                    if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
                        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                    }
                    deliverSuccess(callback, bitmap);
                } catch (IOException e) {
                    deliverError(callback, e);
                } finally {
                    // Closing in finally releases the connection on both success and failure.
                    response.close();
                }
            }
        });
    }

    /** Cancels every queued or running call made with this tag. */
    public static void cancelAll(Object tag) {
        // A null tag returns early, because the loops below call equals on it.
        if (tag == null) {
            return;
        }
        // Queued and running calls are both scanned. A cancelled call then reaches onFailure with
        // isCanceled true, and both failure handlers skip those.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    static void deliverSuccess(final Callback callback, final Object result) {
        // A null callback drops the result.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess2(result);
            }
        });
    }

    static void deliverError(final Callback callback, final Throwable error) {
        // Logged before the null check, so a failure still leaves a log entry even when no
        // callback is waiting.
        Logger2.error("HttpClientHelper", "request failed", error);
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    /** Reads the reply as a JSON object. */
    private static final class JsonCallback implements okhttp3.Callback {
        private final Callback callback;

        JsonCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (!call.isCanceled()) {
                deliverError(callback, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A non-2xx status is thrown as "HTTP <code>" and reported through the catch
                // below.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                String body = response.body().string();
                // A ProgressCallback gets 100 only after the body is read. Both posts go to the
                // same main handler, so onProgress runs before onSuccess2.
                if (callback instanceof ProgressCallback) {
                    deliverProgress((ProgressCallback) callback, 100);
                }
                // A body that is not a JSON object makes the constructor throw, and the catch
                // below reports it as an error.
                deliverSuccess(callback, new JSONObject(body));
            } catch (Exception e) {
                deliverError(callback, e);
            } finally {
                response.close();
            }
        }
    }

    /**
     * No null check here. Its caller in JsonCallback passes a callback that passed an instanceof
     * test, so it is never null.
     */
    static void deliverProgress(final ProgressCallback callback, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }
}
