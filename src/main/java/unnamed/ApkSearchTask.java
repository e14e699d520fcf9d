/*
 * Walks external storage through FileFilterHelper.searchFiles and turns each package file found
 * into an ApkItem via ApkScanFactory. An archive that cannot be parsed becomes a placeholder
 * marked uninstalled. A parsed archive goes on only when its package is installed at that version
 * or newer. Each file handled is followed by a 3 ms pause, and a cancelled future makes the filter
 * task call cancel. Nothing runs when external storage is not mounted.
 */
package unnamed;

import android.os.Environment;

import com.soldabex.safe.common.statfs.FileFilterHelper;

import java.io.File;
import java.io.FileFilter;

/**
 * 搜索安装包
 */
final class ApkSearchTask extends ScanTask3 implements FileFilter {

    public ApkSearchTask(ScanCallback2 callback) {
        super(callback);
    }

    @Override
    public final Void compute() throws Exception {
        return searchApkFiles();
    }

    @Override
    public final boolean accept(File file) {
        // Directories pass so the walk can descend into them. Files pass only on the .apk suffix,
        // which is matched case-sensitively.
        return file.isDirectory() || file.getName().endsWith(".apk");
    }

    private Void searchApkFiles() {
        if (!future.isCancelled()) {
            ScanEventListener2 callback = (ScanEventListener2) request;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                try {
                    FileFilterHelper.searchFiles(3, new FileFilterTask() {
                        @Override
                        public final void processFile(File file) {
                            ApkItem item = ApkScanFactory.getApkInfo(file.getAbsolutePath());
                            // getApkInfo returns null for an unreadable archive, so a placeholder
                            // with an empty package name is built instead.
                            if (item == null) {
                                item = new ApkItem();
                                item.name = "破损包";
                                item.packageName = "";
                                item.installed = false;
                                item.uninstalled = true;
                            } else {
                                item.installed = ApkScanFactory.isInstalledAtVersion(item.packageName, item.versionCode);
                                // A parsed archive whose package is not installed at this version
                                // or newer stops here, before its path and size are set.
                                if (!item.installed) {
                                    return;
                                }
                            }
                            item.path = file.getAbsolutePath();
                            item.size = file.length();
                            if (future.isCancelled()) {
                                // Cancellation of the task's future is passed on to the filter
                                // task through cancel.
                                cancel();
                            } else {
                                try {
                                    Thread.sleep(3);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public final FileFilterHelper.Suffix getSuffix() {
                            return FileFilterHelper.Suffix.APK;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                future.isCancelled();
            }
        }
        return null;
    }
}
