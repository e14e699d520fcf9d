/*
 * Deletes the files of the selected APKs one by one and stops early once cancelled is set. It then
 * drops the handled entries from allApps and posts a UI refresh through the main handler.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.io.File;

final class ApkUninstallTask extends AsyncLoadTask {

    final SoftApkFragment outer;

    ApkUninstallTask(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    protected final Object compute() throws Exception {
        outer.cancelled = false;
        for (SoftEntity currentApp : outer.selectedList) {
            if (outer.cancelled) {
                break;
            }

            try {
                FileUtils.deleteFile(new File(currentApp.getAppPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entries are recorded even when deletion threw, so they still leave the list.
            outer.apkList.add(currentApp);
        }

        outer.allApps.removeAll(outer.apkList);
        outer.apkList.clear();
        // selectedList is the adapter's selectedSofts list, so clearing it also empties the
        // selection.
        outer.selectedList.clear();
        AppContext.instance.mainHandler.post(new ApkRefreshRunnable(outer));
        return null;
    }
}
