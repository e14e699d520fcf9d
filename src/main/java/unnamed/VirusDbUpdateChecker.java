/*
 * Runs an update check through TaskManager.runInNewThread. With no network it reports error 1.
 * Otherwise it makes sure the database folder exists, registers a receiver for three update
 * broadcasts and calls ScanFacade.DEFAULT.release(). The receiver maps the broadcast that ends the
 * wait to result 1, 2 or 0 and then unregisters itself; any exception during setup reports error
 * 4.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldabex.safe.common.utils.Network;

import java.io.File;

/**
 * The local virus database (databases/VirusCheck.db) and its update: the engines' update is started
 * and the listener learns the outcome.
 */
final class VirusDbUpdateChecker {
    private static final String UPDATE = "com.qihoo.antivirus.update.action.";

    private VirusDbUpdateChecker() {
    }

    /** Path of the local virus database; its folder is created if needed. */
    static String getDbPath() {
        // The path is built from the parent of getFilesDir, so the file lands in the databases
        // folder of the app's data directory.
        File db = new File(AppHolder.getContext().getFilesDir().getParent(), "databases/VirusCheck.db");
        File dir = db.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return db.getAbsolutePath();
    }

    static void checkUpdate(final UpdateListener listener) {
        TaskManager.getDefault();
        TaskManager.runInNewThread(new Task<Object>() {
            @Override
            protected Object compute() throws Exception {
                if (!Network.isNetworkConnected(AppHolder.getContext())) {
                    listener.onError(1);
                    return null;
                }
                try {
                    // Called only so the folder gets created; the returned path is discarded.
                    getDbPath();
                    // The engines fetch their own data (the Qihoo engine through its update SDK, whose broadcasts
                    // tell the outcome: no data file to download, new data taken, or an error).
                    IntentFilter filter = new IntentFilter(UPDATE + "DATA_FILE_DOWNLOAD_INI_E");
                    filter.addAction(UPDATE + "UPDATED_FILE_NOTIFY_E");
                    filter.addAction(UPDATE + "ERROR_E");
                    // A receiver registered without a handler has onReceive run on the main
                    // thread, so onResult arrives there.
                    AppHolder.getContext().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            // An INI_E broadcast with files still to download keeps the receiver
                            // waiting; one with zero files ends the wait as result 0.
                            if (action.endsWith("INI_E") && intent.getIntExtra("data_file_count", 0) > 0) {
                                return;
                            }
                            AppHolder.getContext().unregisterReceiver(this);
                            listener.onResult(action.endsWith("UPDATED_FILE_NOTIFY_E") ? 1 : action.endsWith("ERROR_E") ? 2 : 0);
                        }
                    }, filter);
                    ScanFacade.DEFAULT.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(4);
                }
                return null;
            }
        });
    }
}
