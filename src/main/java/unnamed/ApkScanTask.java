/*
 * Searches external storage for APK files, but only when it is mounted. For each file found it
 * builds an ApkItem from the archive's package info, labels it by comparing its version with any
 * installed copy of the same package, and fills in its path and size. The search runs through
 * FileFilterHelper.searchFiles, with a callback that supplies the APK suffix and handles each
 * file. A failure in the search is printed, and the task then returns.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.soldabex.safe.common.statfs.FileFilterHelper;

import java.io.File;
import java.io.FileFilter;

final class ApkScanTask extends ScanTask3 implements FileFilter {

    public ApkScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanApks();
    }

    private Void scanApks() {
        if (future.isCancelled()) { return null; }
        CleanMarker browser = (CleanMarker) request;
        String stateStr = Environment.getExternalStorageState();
        // When storage is not mounted, nothing is searched and the method falls through to return
        // null.
        if (!Environment.MEDIA_MOUNTED.equals(stateStr)) {
            //Drop it
        } else {
            try {
                FileFilterHelper.searchFiles(3, new FileFilterTask() {
                    @Override
                    public FileFilterHelper.Suffix getSuffix() {
                        return FileFilterHelper.Suffix.APK;
                    }
                    @Override
                    public void processFile(File fileItem) {
                        ApkItem apkItem = ApkTaskFactory.parseApkInfo(fileItem.getAbsolutePath());
                        // parseApkInfo returns null for an archive the package manager cannot
                        // read, so such a file gets a placeholder item marked uninstalled, with an
                        // empty package name.
                        if (apkItem == null) {
                            apkItem = new ApkItem();
                            apkItem.name = "破损包";
                            apkItem.packageName = "";
                            apkItem.installed = false;
                            apkItem.uninstalled = true;
                        } else {
                            PackageManager pm = AppHolder.getContext().getPackageManager();
                            try {
                                PackageInfo sys = pm.getPackageInfo(apkItem.packageName, 0);
                                // getPackageInfo throws when the package is not installed, which
                                // lands in the catch. An installed version of 12 against an
                                // archive's 10 marks the archive selected and installed and
                                // appends that suffix.
                                if (sys.versionCode >= apkItem.versionCode) {
                                    apkItem.selected = true;
                                    apkItem.name = apkItem.name + "(已安装)";
                                    apkItem.installed = true;
                                } else {
                                    apkItem.name = apkItem.name + "(新版本)";
                                }
                            } catch (Exception e) {
                                //Not installed
                                apkItem.name = apkItem.name + "(未安装)";
                            }
                        }
                        apkItem.path = fileItem.getAbsolutePath();
                        apkItem.size = fileItem.length();
                        // On cancellation this calls cancel(); otherwise it pauses 5 ms after each
                        // file.
                        if (future.isCancelled()) { cancel(); } else {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {}
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (future.isCancelled()) { return null; }
            if (future.isCancelled()) { return null; }
        }
        return null;
    }

    @Override
    public final boolean accept(File file) {
        // Directories pass, along with names ending exactly in ".apk"; "A.APK" does not match.
        return file.isDirectory() || file.getName().endsWith(".apk");
    }

}
