/*
 * Runs InternetAppScanner's static scan with the given scanner and handler on an AsyncTask
 * background thread, and returns no result.
 */
package unnamed;

import android.os.AsyncTask;

public final class ProtectTask extends AsyncTask {
    final InternetAppScanner scanner;
    private TrafficHandler handler;

    public ProtectTask(InternetAppScanner scanner, TrafficHandler handler) {
        this.scanner = scanner;
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        InternetAppScanner.scanInternetApps(this.scanner, this.handler);
        return null;
    }
}
