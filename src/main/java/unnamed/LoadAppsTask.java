/*
 * Loads app entries off the UI thread for an AppListBinder and shows them on its view delegate.
 * The refresh indicator starts before the work; type 0 reads locked apps from the locked_app
 * table, type 1 lists installed non-system apps outside the binder's exclusion set.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class LoadAppsTask extends AsyncTask<Void, Void, List<AppLockEntry>> {

    final AppListBinder binder;

    private int taskType;

    LoadAppsTask(AppListBinder binder, int taskType) {
        this.binder = binder;
        this.taskType = taskType;
    }

    @Override
    protected final void onPreExecute() {
        binder.view.setRefreshing(true);
    }

    @Override
    protected final List<AppLockEntry> doInBackground(Void[] params) {
        List<AppLockEntry> entries = null;
        // Any type other than 0 or 1 leaves entries null, so onPostExecute only turns the refresh
        // indicator off.
        switch (taskType) {
            case 0: {
                // locked apps, newest first
                LockedAppDao dao = LockedAppDao.getInstance();
                ArrayList<AppLockEntry> lockedApps = new ArrayList<AppLockEntry>();
                Cursor cursor = dao.query2("locked_app", null, null, null, null, null, "installed_time DESC");
                // A null cursor yields an empty list rather than null, so the view still gets
                // showApps.
                if (cursor != null) {
                    LockedAppDao.readEntries(lockedApps, cursor);
                    cursor.close();
                }
                entries = lockedApps;
                break;
            }
            case 1:
                entries = loadInstalledApps();
                break;
        }

        return entries;
    }

    @Override
    protected final void onPostExecute(List<AppLockEntry> appLockEntries) {
        if (appLockEntries != null) {
            binder.view.showApps(appLockEntries);
        } else {
            binder.view.setRefreshing(false);
        }
    }

    private List<AppLockEntry> loadInstalledApps() {
        List<ApplicationInfo> apps = PackageUtils.getInstalledApplications2(AppHolder.getContext(), PackageManager.GET_META_DATA);
        List<AppLockEntry> entries = new ArrayList<AppLockEntry>(apps.size());

        for (ApplicationInfo app : apps) {
            // The exclusion set is read on the worker thread, so it should not be changed while
            // the task runs.
            if (binder.lockedPackages.contains(app.packageName)) {
                continue;
            }
            boolean isSystem = false;
            // Apps with FLAG_SYSTEM are skipped, which includes system apps the user has updated,
            // as they keep that flag.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystem = true;
            }
            if (isSystem) continue;
            AppLockEntry entry = new AppLockEntry();
            // The install time is the APK file's last-modified time, or 0 if the file cannot be
            // read.
            entry.installedTime = new File(app.sourceDir).lastModified();
            entry.appName = PackageUtils.getAppLabel(AppHolder.getContext(), app);
            entry.packageName = app.packageName;
            entries.add(entry);
        }
        return entries;
    }
}
