/*
 * Background task that reads the installed packages and feeds each one to a new SoftEntityLoader,
 * whose results reach the callback on the main thread.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsLoadTask extends Task {
    final InstalledAppsBinder binder;
    final SoftActionListener callback;

    public InstalledAppsLoadTask(InstalledAppsBinder binder, SoftActionListener callback) {
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    protected final Object compute() throws Exception {
        // Storing the loader in the binder lets the fragment set its cancelled flag from another
        // thread.
        binder.loader = new SoftEntityLoader(callback);
        SoftEntityLoader loader = binder.loader;
        List<PackageInfo> packageInfoList = PackageUtils.getInstalledPackages2(loader.context, 64);
        List<PackageInfo> list = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size() && !loader.cancelled; i++) {
            list.add(packageInfoList.get(i));
        }
        int size = list.size();
        if (size > 0) {
            // last is true only for the final index; with size 3 that is i2 = 2, so the loader
            // posts completion once, after that package.
            for (int i2 = 0; i2 < size && !loader.cancelled; i2++) {
                PackageInfo packageInfo = list.get(i2);
                loader.loadPackageEntity(loader.packageManager, packageInfo, true, i2 + 1 == size);
            }
        } else {
            // An empty package list still posts completion, so the caller's refresh runs.
            loader.postComplete(loader.callback);
        }
        return null;
    }
}
