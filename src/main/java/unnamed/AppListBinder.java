/*
 * Holds the view delegate and a set of package names to exclude, and starts a LoadAppsTask that
 * reads both fields and returns entries to the delegate.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.HashSet;

public class AppListBinder implements DataBinder {
    HashSet<String> lockedPackages;
    protected AppListDelegate view;

    public final void setupView(AppListDelegate delegate, HashSet<String> lockedPackages) {
        this.view = delegate;
        this.lockedPackages = lockedPackages;
        // The app's own package joins the exclusion set, so it is left out of the installed list;
        // the caller's set itself is changed.
        lockedPackages.add(AppHolder.getContext().getPackageName());
        loadApps(1);
    }

    /**
     * @param taskType 0 loads the locked apps, 1 loads the installed apps that are not locked
     */
    public final void loadApps(int taskType) {
        if (Build.VERSION.SDK_INT >= 11) {
            new LoadAppsTask(this, taskType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadAppsTask(this, taskType).execute();
        }
    }
}
