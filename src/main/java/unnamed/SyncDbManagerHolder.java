/*
 * Creates the SyncDbManager eagerly when the class loads and hands out that single instance.
 */
package unnamed;

/**
 * The process-wide SyncDbManager.
 */
public final class SyncDbManagerHolder {
    private static final SyncDbManager INSTANCE = new SyncDbManager();

    private SyncDbManagerHolder() {
    }

    public static SyncDbManager getInstance() {
        return INSTANCE;
    }
}
