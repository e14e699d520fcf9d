/*
 * Upgrade step whose migrate only asks IgnoreListDao to create its table if needed, in place of
 * the default that calls restore.
 */
package unnamed;

/**
 * Run once per new app version: makes sure the ignore list table (av_ignore) is in place, so the
 * scans can consult it from the start.
 */
final class IgnoreListLoader implements LifecycleListener {

    @Override
    public void migrate() {
        IgnoreListDao.getInstance().createTableIfNeeded();
    }
}
