/*
 * Measures download speed by reading from the constructor's url on the AsyncTask worker thread, in
 * 16 KB chunks. The flow is: onPreExecute calls onStart, then doInBackground reads, and each
 * publishProgress becomes onBytes on the main thread. At the end onPostExecute reports the total,
 * the speeds and onFinish, or onError on failure. stop() may be called from any thread: it sets
 * the volatile flag and disconnects, so a blocked read fails at once. The catch then records no
 * error, and every later callback is skipped.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download stage of the speed test. It reads the file at the url for at most MAX_DURATION ms.
 * Every interval ms it reports the running byte total (onBytes); at the end onSample gets the mean
 * speed and the highest speed of one interval, both in bytes per second. A task marked stopped
 * reports nothing more.
 */
public class DownloadSpeedTest extends AsyncTask<String, Long, long[]> {
    /**
     * Checked only after a read returns, so a slow read can push the run somewhat past 8 s.
     */
    static final long MAX_DURATION = 8000L;

    public volatile boolean stopped;
    private final String url;
    private final DownloadCallback callback;
    private final long interval;
    /**
     * Volatile so that stop(), on another thread, sees the connection opened on the worker thread.
     */
    private volatile HttpURLConnection connection;
    /**
     * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground finishes.
     */
    private Exception error;

    public DownloadSpeedTest(String url, DownloadCallback callback, long interval) {
        this.url = url;
        this.callback = callback;
        // An interval of zero or less falls back to 1000 ms.
        this.interval = interval > 0 ? interval : 1000L;
    }

    /**
     * Ends the transfer at once; the task then reports nothing.
     */
    public void stop() {
        stopped = true;
        HttpURLConnection current = connection;
        if (current != null) {
            // Closing the connection makes a read blocked in doInBackground end at once, instead
            // of waiting up to the 10 s read timeout.
            current.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {
        if (!stopped && callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected long[] doInBackground(String... params) {
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        long maxSpeed = 0;
        long start = System.currentTimeMillis();
        long sampleStart = start;
        long sampleBytes = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            InputStream in = connection.getInputStream();
            try {
                int read;
                while (!stopped && (read = in.read(buffer)) != -1) {
                    total += read;
                    sampleBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - sampleStart >= interval) {
                        // Bytes per second over the interval just ended, for example 300000 bytes
                        // in 1200 ms gives 250000. A window can run longer than interval, because
                        // it is checked only when a read returns.
                        maxSpeed = Math.max(maxSpeed, sampleBytes * 1000L / (now - sampleStart));
                        publishProgress(total);
                        // Starts a new sample window.
                        sampleStart = now;
                        sampleBytes = 0;
                    }
                    if (now - start >= MAX_DURATION) {
                        // Leaving here still runs the finally block and then computes the final
                        // speeds.
                        break;
                    }
                }
            } finally {
                // close and disconnect run whether the loop ends at end of stream, at the time
                // cap, on stop or on an exception.
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            if (!stopped) {
                // After stop() the exception comes from the disconnect itself, so it is not kept
                // as an error.
                error = e;
            }
            return null;
        }
        // At least 1 ms, so the division never divides by zero.
        long elapsed = Math.max(1L, System.currentTimeMillis() - start);
        // For example, 4000000 bytes in 8000 ms gives 500000 bytes per second.
        long meanSpeed = total * 1000L / elapsed;
        // Keeps the maximum at or above the mean, which matters when the transfer ended before a
        // full interval, so no sample was taken.
        maxSpeed = Math.max(maxSpeed, meanSpeed);
        return new long[]{total, meanSpeed, maxSpeed};
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (!stopped && callback != null) {
            callback.onBytes(values[0]);
        }
    }

    @Override
    protected void onPostExecute(long[] result) {
        if (stopped || callback == null) {
            return;
        }
        // Null means the transfer failed; the stop case already returned above.
        if (result == null) {
            callback.onError(error);
            return;
        }
        // A final onBytes with the full total, because bytes read after the last interval were
        // never published.
        callback.onBytes(result[0]);
        callback.onSample(result[1], result[2]);
        callback.onFinish();
    }
}
