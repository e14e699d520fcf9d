/*
 * Singleton that supplies the search and delete tasks for install package cleanup. It also holds
 * the helpers those tasks use to read a package file and compare it with what is installed.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 安装包清理的处理工厂类
 */
final class ApkScanFactory extends BaseOptimizer {
    private ApkScanFactory() {
    }

    private static ApkScanFactory instance = new ApkScanFactory();

    public static ApkScanFactory getInstance() {
        return instance;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 callback) {
        return new ApkSearchTask(callback);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule rule) {
        return new ApkDeleteTask(rule);
    }

    /**
     * Parses the archive at path with PackageManager and copies its label, package name and
     * version into a new ApkItem. It returns null for a null path, or for an archive that cannot
     * be parsed, because any throw is swallowed.
     */
    static ApkItem getApkInfo(String path) {
        ApkItem item = null;
        if (path != null) {
            PackageManager pm = AppHolder.getContext().getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            } catch (Throwable ignore) {
            }
            if (info != null) {
                final ApplicationInfo appInfo = info.applicationInfo;
                // The archive's ApplicationInfo must point at the file itself so that
                // getApplicationLabel can load the label from its resources.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                item = new ApkItem();
                item.name = pm.getApplicationLabel(appInfo).toString();
                item.packageName = appInfo.packageName;
                item.versionName = info.versionName;
                item.versionCode = info.versionCode;
                item.icon = ImageLoader.fileKey(new File(path));
            }
        }
        return item;
    }

    /**
     * True only when pkg is installed with a versionCode at least the given one. For an archive at
     * 10, installed 12 gives true, installed 9 gives false, and a package that is not installed
     * gives false.
     */
    static boolean isInstalledAtVersion(final String pkg, final int versionCode) {
        PackageManager pm = AppHolder.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkg, 0);
        } catch (Exception ignore) {
        }
        return info != null && info.versionCode >= versionCode;
    }
}
