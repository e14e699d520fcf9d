/*
 * onPreExecute reports the start on the UI thread, doInBackground times the connects one after
 * another, and onPostExecute turns the mean or the stored exception into callbacks. stopped is
 * volatile because another thread may set it while the loop reads it.
 */
package unnamed;

import android.os.AsyncTask;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Ping stage of the speed test. The host is "name" or "name:port" (port 80 by default); the
 * latency is the mean time of count TCP connections to it, in ms. A task marked stopped reports
 * nothing more.
 */
public class PingTask extends AsyncTask<String, Void, Long> {
    private static final int CONNECT_TIMEOUT = 5000;

    public volatile boolean stopped;
    private final String host;
    private final PingCallback callback;
    private final int count;
    private Exception error;

    public PingTask(String host, PingCallback callback, int count) {
        this.host = host;
        this.callback = callback;
        // count is clamped to at least 1, which also keeps the final division from dividing by
        // zero.
        this.count = count < 1 ? 1 : count;
    }

    @Override
    protected void onPreExecute() {
        if (!stopped && callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Long doInBackground(String... params) {
        String name = host;
        int port = 80;
        int colon = host.lastIndexOf(':');
        // colon > 0 ignores a leading colon, and lastIndexOf uses the last one, so "host:8080"
        // splits into "host" and 8080.
        if (colon > 0) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        long total = 0;
        try {
            for (int i = 0; i < count && !stopped; i++) {
                long start = System.nanoTime();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(name, port), CONNECT_TIMEOUT);
                } finally {
                    // Closed in finally so a failed connect does not leak the socket; the first
                    // failure aborts the whole run.
                    socket.close();
                }
                // Example: connects of 30, 40 and 50 ms with count 3 give a total of 120 and a
                // latency of 40 ms.
                total += (System.nanoTime() - start) / 1000000L;
            }
        } catch (Exception e) {
            // Kept so that onPostExecute, which receives null, can pass it to onError.
            error = e;
            return null;
        }
        return total / count;
    }

    @Override
    protected void onPostExecute(Long latency) {
        if (stopped || callback == null) {
            return;
        }
        if (latency == null) {
            callback.onError(error);
            return;
        }
        callback.onLatency(latency);
        callback.onResult(String.valueOf(latency));
        callback.onFinish();
    }
}
