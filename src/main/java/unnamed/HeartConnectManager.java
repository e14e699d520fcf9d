package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

/**
 * Facts about this phone's own protection, read from the protect log.
 */
public final class HeartConnectManager {
    private static HeartConnectManager instance;

    private HeartConnectManager() {
    }

    public static synchronized HeartConnectManager getInstance() {
        if (instance == null) {
            instance = new HeartConnectManager();
        }
        return instance;
    }

    /** When this phone was last protected (its newest own log entry), or 0 when never. */
    public long getLastProtectTime() {
        ProtectLogEntity latest = ProtectLogManager.getInstance().getLatestLog();
        return latest == null ? 0L : latest.date;
    }
}
