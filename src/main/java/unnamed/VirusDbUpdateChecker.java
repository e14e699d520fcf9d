package unnamed;

import com.soldabex.safe.common.utils.Network;

import java.io.File;

/**
 * The local virus database (databases/VirusCheck.db) and its update: the engines' update is started
 * and the listener learns the outcome.
 */
final class VirusDbUpdateChecker {

    private VirusDbUpdateChecker() {
    }

    /** Path of the local virus database; its folder is created if needed. */
    static String getDbPath() {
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
                    getDbPath();
                    // The engines fetch their own data (the Qihoo engine through its update SDK).
                    ScanFacade.DEFAULT.release();
                    listener.onResult(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(4);
                }
                return null;
            }
        });
    }
}
