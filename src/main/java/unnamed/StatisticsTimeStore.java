/*
 * Keeps the time of the last successful statistics upload in the statistics preferences under
 * time_upload_v2; 0 means never.
 */
package unnamed;

final class StatisticsTimeStore {
    private static Preferences store = new Preferences(AppHolder.getContext(), "statistics");

    public static void saveUploadTime() {
        store.putLong("time_upload_v2", System.currentTimeMillis());
    }

    public static long getUploadTime() {
        return store.getLong("time_upload_v2", 0L);
    }
}
