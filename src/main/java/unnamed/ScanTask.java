/*
 * Background task that gathers scan candidates and, in two of its three modes, hands them to the
 * ScanSession. compute returns the list built by scan. Type 1 collects installed packages and type
 * 3 collects the packages of running processes; both then call scanJob.startScan. Type 2 walks
 * storage for APK files and returns them without calling startScan. Collection stops early once
 * the session's cancelled flag is set, and packages on the ignore list and this app itself are
 * left out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soldabex.safe.common.statfs.FileFilterHelper;
import com.soldabex.safe.common.statfs.FileFilterHelper.Suffix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描任务，主流程
 */
public final class ScanTask extends Task {
    /**
     * 1 means installed apps, 2 means APK files on storage, 3 means running processes; any other
     * value yields an empty list.
     */
    private int scanType;
    /**
     * Its cancelled flag is polled during collection, and startScan receives the collected list.
     */
    ScanSession scanJob;

    @Override
    protected final Object compute() throws Exception {
        return scan();
    }

    public ScanTask(int scanType, ScanSession scanJob) {
        this.scanType = scanType;
        this.scanJob = scanJob;
    }

    private List<VirusAppEntity> scan() throws Exception {
        List<VirusAppEntity> packageInfoList = new ArrayList<VirusAppEntity>();
        // Exceptions are printed and swallowed, so compute returns whatever was gathered before
        // the failure, possibly nothing.
        try {
            if (1 == scanType) {
                collectInstalledApps(packageInfoList);
                scanJob.startScan(packageInfoList);
            } else if (2 == scanType) {
                // The first argument is passed to searchFiles as given; the callback below
                // receives each file matching the APK suffix.
                FileFilterHelper.searchFiles(3, new FileFilterTask() {

                    @Override
                    public Suffix getSuffix() {
                        return Suffix.APK;
                    }

                    @Override
                    public void processFile(File file) {
                        Context context = AppHolder.getContext();
                        PackageInfo packageInfo = PackageUtils.getArchivePackageInfo(context, file.getAbsolutePath(), 0);
                        // Files that do not parse as a package, or whose path is on the ignore
                        // list, are skipped.
                        if (packageInfo != null && !IgnoreListDao.getInstance().hasApkPath(file.getAbsolutePath())) {
                            VirusAppEntity vae = new VirusAppEntity();
                            vae.apkPath = file.getAbsolutePath();
                            vae.time = file.lastModified();
                            vae.cacheKey = ImageLoader.fileKey(file);
                            vae.isApkFile = true;
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // Setting both source directories to the archive path lets the label
                            // be read from an APK file that is not installed.
                            applicationInfo.publicSourceDir = vae.apkPath;
                            applicationInfo.sourceDir = vae.apkPath;
                            vae.pkgName = packageInfo.packageName;
                            vae.appVersion = packageInfo.versionName;
                            vae.type = 1;
                            String appName = PackageUtils.getAppLabel(context, applicationInfo);
                            if (EmptyChecks.isEmptyText(appName)) {
                                vae.appName = "Unknown";
                            } else {
                                // A non-empty label gets a fixed suffix appended in parentheses.
                                vae.appName = appName + "(\u5b89\u88c5\u5305" + ")";
                            }
                            packageInfoList.add(vae);
                            // Checked only after an entry is added, so skipped files never lead to
                            // cancel.
                            if (scanJob.cancelled) {
                                cancel();
                            }
                        }
                    }
                });
            } else if (3 == scanType) {
                collectRunningApps(packageInfoList);
                scanJob.startScan(packageInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfoList;
    }

    @SuppressLint("ObsoleteSdkInt")
    private void collectRunningApps(List<VirusAppEntity> dst) {
        List<ActivityManager.RunningAppProcessInfo> packageInfoList;
        // Each process name is used as a package name for the lookups below.
        packageInfoList = ProcessUtils.getRunningProcesses(AppHolder.getContext());
        Context context = AppHolder.getContext();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : packageInfoList) {
            if (scanJob.cancelled) {
                break;
            }

            String processName = processInfo.processName;
            // Skips this app's own main process.
            if (packageName.equals(processName)) {
                continue;
            }
            PackageInfo packageInfo;
            packageInfo = PackageUtils.getPackageInfo(context, processName, PackageManager.GET_SIGNATURES);
            // A process name with no package info is skipped.
            if (packageInfo == null) {
                continue;
            }
            VirusAppEntity vae = new VirusAppEntity();

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            vae.apkPath = applicationInfo.sourceDir;
            vae.pkgName = applicationInfo.packageName;
            // The ignore-list check runs after the lookup, on the package name taken from
            // ApplicationInfo.
            if (IgnoreListDao.getInstance().hasPackage(vae.pkgName)) {
                continue;
            }
            vae.cacheKey = ImageLoader.packageIconKey(applicationInfo.packageName);
            vae.appName = PackageUtils.getAppLabel(context, applicationInfo);
            vae.appVersion = packageInfo.versionName;
            // Only this collector fills signature, because only it requests GET_SIGNATURES.
            vae.signature = PackageUtils.getSignatureBytes(packageInfo);
            vae.type = 1;

            if (EmptyChecks.isEmptyText(vae.appName)) {
                vae.appName = "Unknown";
            }

            // firstInstallTime and lastUpdateTime exist from API 9; the later of the two is used,
            // and older systems fall back to the APK file's modification time. Example: installed
            // at 1000 and updated at 5000 gives 5000.
            if (Build.VERSION.SDK_INT > 8) {
                long t1 = packageInfo.lastUpdateTime;
                long t0 = packageInfo.firstInstallTime;
                vae.time = t1 > t0 ? t1 : t0;
            } else {
                vae.time = new File(vae.apkPath).lastModified();
            }

            dst.add(vae);

            // Checked both before and after each entry, so after a cancel at most the current
            // entry is added.
            if (scanJob.cancelled) {
                break;
            }

        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void collectInstalledApps(List<VirusAppEntity> dst) {
        Context context = AppHolder.getContext();
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
        List<PackageInfo> packages = PackageUtils.getInstalledPackages2(context, PackageManager.GET_UNINSTALLED_PACKAGES);
        String packageName = AppHolder.getContext().getPackageName();
        for (PackageInfo info : packages) {
            if (packageName.equals(info.packageName)) {
                continue;
            }

            if (IgnoreListDao.getInstance().hasPackage(info.packageName)) {
                continue;
            }

            // Packages without application info or a process name are skipped before any entity is
            // built.
            if (info.applicationInfo == null || info.applicationInfo.processName == null) {
                continue;
            }

            VirusAppEntity entity = new VirusAppEntity();

            ApplicationInfo item;
            item = info.applicationInfo;
            entity.appVersion = info.versionName;
            entity.apkPath = item.sourceDir;
            entity.pkgName = item.packageName;
            entity.cacheKey = ImageLoader.packageIconKey(item.packageName);
            entity.appName = PackageUtils.getAppLabel(context, item);
            entity.type = 1;

            if (EmptyChecks.isEmptyText(entity.appName)) {
                entity.appName = "Unknown";
            }

            if (Build.VERSION.SDK_INT > 8) {
                long t1 = info.lastUpdateTime;
                long t0 = info.firstInstallTime;
                entity.time = t1 > t0 ? t1 : t0;
            } else {
                entity.time = new File(entity.apkPath).lastModified();
            }

            dst.add(entity);

            // Here cancellation is checked only after an entry is added.
            if (scanJob.cancelled) {
                break;
            }

        }
    }

}
