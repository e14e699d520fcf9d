/*
 * Builds SoftEntity records for installed packages and for APK files and hands them to a
 * SoftActionListener on the main thread. For an installed package it fills in the name, path,
 * install date, sort letter, version and signer, then starts PackageManager's hidden size query.
 * The PackageSizeObserver posts the entity and, for the last package, the completion call; if the
 * query fails, the entity and completion are posted directly. APK files are parsed from disk and
 * posted at once. Four fixed package names are skipped, and the locked set is read once at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public final class SoftEntityLoader {
    public SoftActionListener callback;
    public Context context;
    /**
     * Checked by InstalledAppsLoadTask's loops and set from the fragment to stop a load.
     */
    public boolean cancelled;
    public PackageManager packageManager;
    private final HashSet<String> excludedPackages = new HashSet<>(4);
    private HashSet<String> lockedPackages;
    /**
     * Overwritten by each loadPackageEntity call; the size observer keeps its own reference, so a
     * later call does not change an entity still waiting for its size.
     */
    private SoftEntity currentEntity;

    public SoftEntityLoader(SoftActionListener callback) {
        this.callback = callback;
        this.context = AppHolder.getContext();
        this.packageManager = AppHolder.getContext().getPackageManager();
        this.excludedPackages.add("com.ydsjws.qrcode");
        this.excludedPackages.add("com.ydsjws.privacyroom");
        this.excludedPackages.add("com.ydsjws.mobile.phonesteal");
        this.excludedPackages.add("com.ydsjws.mobileguard.permissionlib");
        // Read once here, so locks added after construction are not reflected in isLocked.
        this.lockedPackages = LockedAppDao.getInstance().getLockedPackageNames();
    }

    public void postEntity(final SoftActionListener callback, final SoftEntity entity) {
        // Runs the callback through the main handler, so listeners can touch views and lists on
        // the UI thread; posts run in the order they were made.
        AppHolder.instance.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onSoftSelected(entity);
            }
        });
    }

    public void postComplete(final SoftActionListener callback) {
        AppHolder.instance.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onRefresh2();
            }
        });
    }

    /**
     * With needSystem false, system apps are skipped. The entity reaches the callback through
     * PackageSizeObserver after a successful size query, or directly without sizes if the query fails.
     */
    public final void loadPackageEntity(PackageManager packageManager, PackageInfo packageInfo, boolean needSystem, boolean last) {
        // A skipped package still posts completion when it is last, so the caller still gets
        // onRefresh2.
        if (this.excludedPackages.contains(packageInfo.packageName)) {
            if (last) {
                postComplete(this.callback);
                return;
            }
            return;
        }

        this.currentEntity = new SoftEntity();
        this.currentEntity.needInsert = true;
        String appDir = packageInfo.applicationInfo.sourceDir;
        // Apps installed under /data/app/ are user apps, the rest are system apps
        if (appDir.startsWith("/data/app/")) {
            this.currentEntity.sysOrUserApp = 1;
            this.currentEntity.isUserFlag = true;
        } else if (needSystem) {
            this.currentEntity.sysOrUserApp = 0;
            this.currentEntity.isUserFlag = false;
        } else {
            // A skipped last package still has to post completion, since no size observer will.
            if (last) {
                postComplete(this.callback);
            }
            return;
        }
        File appFile = new File(appDir);
        this.currentEntity.setAppPath(appDir);
        // The install date is the APK file's last-modified time, stored both as raw milliseconds
        // and as yyyy.MM.dd text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date d = new Date(appFile.lastModified());
        this.currentEntity.installTimeLong = appFile.lastModified();
        this.currentEntity.setInstallTime(format.format(d));
        this.currentEntity.setPackageName(packageInfo.packageName);
        this.currentEntity.iconKey = ImageLoader.packageIconKey(this.currentEntity.packageName);
        this.currentEntity.setAppName(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
        char charAt = this.currentEntity.appName.charAt(0);
        // Characters 65 to 122 (the ASCII letters plus the six symbols between Z and a) are
        // uppercased as they are; any other first character is mapped through PinyinHelper and
        // lowercased.
        if (charAt > '@' && charAt < 123) {
            this.currentEntity.firstChar = String.valueOf(charAt).toUpperCase();
        } else {
            this.currentEntity.firstChar = PinyinHelper.getInstance().toPinyin(charAt).toLowerCase();
        }
        this.currentEntity.setVersionName(packageInfo.versionName);
        this.currentEntity.developer = PackageUtils.getSignatureOrg(packageInfo);
        if (needSystem || this.currentEntity.isUserFlag) {
            try {
                String packageName = this.currentEntity.getPackageName();
                SoftEntity entity = this.currentEntity;
                if (packageName != null) {
                    // getPackageSizeInfo is a hidden API, so it is called through reflection
                    try {
                        // getMethod looks up the public method on the runtime PackageManager
                        // class. Failures are rethrown, then caught below and the entity is delivered without sizes.
                        Method method = this.packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                        method.setAccessible(true);
                        method.invoke(this.packageManager, packageName, new PackageSizeObserver(this, entity, last));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                postEntity(this.callback, this.currentEntity);
                if (last) {
                    postComplete(this.callback);
                }
            }
        }
        if (this.lockedPackages.contains(this.currentEntity.packageName)) {
            this.currentEntity.isLocked = 1;
        }
    }

    public final SoftEntity createApkEntity(Context context, String path) {
        // Returns null for files the package parser can't read and for the excluded packages.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (this.excludedPackages.contains(appInfo.packageName)) {
            return null;
        }
        SoftEntity entity = new SoftEntity();
        // Pointing both source paths at the archive lets getApplicationLabel load the label from
        // the uninstalled APK's resources.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        entity.appPath = path;
        entity.packageName = appInfo.packageName;
        // The size here is just the file length, unlike installed apps, whose size comes from the
        // stats query.
        entity.appSize = new File(path).length();
        entity.appSizeFormatted = Formatter.formatFileSize(context, entity.appSize);
        entity.versionName = packageInfo.versionName;
        entity.appName = packageManager.getApplicationLabel(appInfo).toString();
        entity.iconKey = ImageLoader.fileKey(new File(path));
        entity.hadApkInstall = ApkUtils.isPackageInstalled(context, entity.packageName);
        return entity;
    }

    public final void loadEntity(String packageName, boolean installed) {
        // When installed is true, the argument is a package name and the entity arrives
        // asynchronously, followed by completion; otherwise it is an APK file path and the entity
        // is posted directly, with no completion call.
        if (installed) {
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                loadPackageEntity(packageManager, info, true, true);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappeared before the lookup posts nothing.
                e.printStackTrace();
            }
        } else {
            SoftEntity entity = createApkEntity(context, packageName);
            if (entity != null) {
                File appFile = new File(packageName);
                Date d = new Date(appFile.lastModified());
                // Uses the default-locale date format, not the yyyy.MM.dd form used for installed
                // apps.
                entity.setInstallTime(SimpleDateFormat.getDateInstance().format(d));
                postEntity(callback, entity);
            }
        }
    }
}
