/*
 * Pairs APK scanning with APK deletion behind one eagerly created singleton. It also supplies
 * parseApkInfo, which reads an archive's package metadata into an ApkItem.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

final class ApkTaskFactory extends BaseOptimizer {

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new ApkDeleteTask2(request);
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new ApkScanTask(request);
    }

    /**
     * Returns null for a null path, or when the package manager yields no info or throws.
     * Otherwise the item carries the label, package name, version name and code, and an icon key
     * for the file.
     */
    static ApkItem parseApkInfo(String apkPath) {
        if (apkPath == null) { return null; }
        PackageManager pm = AppHolder.getContext().getPackageManager();
        PackageInfo pack = null;
        try {
            pack = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
        }
        if (pack == null) { return null; }
        ApplicationInfo info = pack.applicationInfo;
        // Pointing both source directories at the archive path lets getApplicationLabel read its
        // resources from the archive itself.
        info.sourceDir = apkPath;
        info.publicSourceDir = apkPath;
        //Build
        ApkItem dir = new ApkItem();
        dir.name = pm.getApplicationLabel(info).toString();
        dir.packageName = info.packageName;
        dir.versionName = pack.versionName;
        dir.versionCode = pack.versionCode;
        File file = new File(apkPath);
        dir.icon = ImageLoader.fileKey(file);
        return dir;
    }

    private static ApkTaskFactory instance = new ApkTaskFactory();

    private ApkTaskFactory() {
    }

    public static ApkTaskFactory getInstance() {
        return instance;
    }

}
