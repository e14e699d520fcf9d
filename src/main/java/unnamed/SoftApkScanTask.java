/*
 * compute walks the storage roots from StorageUtil breadth-first, using a list as the queue and
 * filtering each directory through SuffixFileFilter. Each APK file goes to the anonymous
 * FileOperation, whose onFile builds a SoftEntity through viewModel.helper and stores it in
 * allApps and appPathMap. onFinish then posts ApkUpdateRunnable to the main handler.
 * fileOperation.cancelled is read before each queue entry and each file, and ends the task early.
 */
package unnamed;

import com.soldabex.safe.common.utils.SuffixFileFilter;
import com.soldabex.safe.common.utils.FileSuffix;
import com.soldabex.safe.module.softmanager.SoftEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scans storage for APK files, adds each one to the SoftApkFragment lists and then posts the
 * finish step to the main thread.
 */
public final class SoftApkScanTask extends Task {
    final ApkScanBinder binder;
    final SoftApkFragment viewModel;

    public SoftApkScanTask(ApkScanBinder binder, SoftApkFragment viewModel) {
        this.binder = binder;
        this.viewModel = viewModel;
    }

    @Override
    protected final Object compute() throws Exception {
        // APK is the only suffix scanned, and it feeds the SuffixFileFilter below.
        FileSuffix suffix = FileSuffix.APK;
        FileOperation fileOperation = new FileOperation() {
            @Override
            public final void onFile(File file) {
                SoftApkFragment viewModel = SoftApkScanTask.this.viewModel;
                // A null entity means the file is skipped entirely.
                SoftEntity entity = viewModel.helper.createApkEntity(AppHolder.getContext(), file.getAbsolutePath());
                // lastModified is in milliseconds, or 0 when it cannot be read, and it becomes the
                // shown install time.
                Date date = new Date(file.lastModified());
                if (entity != null) {
                    // Unlike installed apps, APK dates use the locale's default date format.
                    entity.setInstallTime(SimpleDateFormat.getDateInstance().format(date));
                    if (viewModel.allApps != null) {
                        // Entities are dropped if the lists are not yet created. The map keeps the
                        // last APK per package name, while the list keeps every file.
                        viewModel.allApps.add(entity);
                        if (viewModel.appPathMap != null) {
                            viewModel.appPathMap.put(entity.packageName, entity);
                        }
                    }
                }
            }

            @Override
            public final void onFinish() {
                SoftApkFragment viewModel = SoftApkScanTask.this.viewModel;
                // Posted to the main handler because compute runs off the UI thread.
                AppHolder.instance.mainHandler.post(new ApkUpdateRunnable(viewModel));
            }
        };
        if (fileOperation != null && suffix != null) {
            // With a null list nothing is scanned and onFinish is not called.
            List<String> rootPaths = StorageUtil.getStoragePaths();
            if (rootPaths != null) {
                // Holds (file, depth) pairs in an ArrayList, so each remove(0) shifts the
                // remaining entries.
                List<FileEntry> fileEntries = new ArrayList<>();
                for (String rootPath : rootPaths) {
                    File rootFile = new File(rootPath);
                    // An unavailable root is left out, together with everything below it.
                    if (StorageUtil.isAvailable(rootFile)) {
                        // Roots enter the queue at depth 0.
                        fileEntries.add(new FileEntry(rootFile, 0));
                    }
                }
                SuffixFileFilter fileFilter = new SuffixFileFilter(suffix);
                // Breadth-first scan of the storage roots, at most three directory levels deep
                while (!fileEntries.isEmpty()) {
                    // Checked before each queue entry: once it is set, the task returns null at
                    // the next entry.
                    if (!fileOperation.cancelled) {
                        // Taking from the head makes the queue FIFO.
                        FileEntry fileEntry = fileEntries.remove(0);
                        // An entry that is no longer a directory is dropped without being listed.
                        if (fileEntry.file.isDirectory()) {
                            // The filter has to pass directories as well as APKs, or nothing below
                            // a root is ever queued.
                            File[] files = fileEntry.file.listFiles(fileFilter);
                            // listFiles returns null on an I/O error or denied access; such a
                            // directory adds nothing, like an empty one.
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (!file.isDirectory()) {
                                        if (!fileOperation.cancelled) {
                                            try {
                                                fileOperation.onFile(file);
                                                // A 5 ms pause per file, so 1000 APKs add at least 5
                                                // s to the scan.
                                                Thread.sleep(5L);
                                            } catch (Exception e) {
                                                // Failures are caught per file, so one bad APK does
                                                // not stop the scan.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // A cancelled scan returns without onFinish.
                                            return null;
                                        }
                                    } else if (fileEntry.count + 1 <= 3) {
                                        fileEntries.add(new FileEntry(file, fileEntry.count + 1));
                                    }
                                }
                            }
                        }
                    } else {
                        return null;
                    }
                }
                // Reached only when the queue drains without cancellation.
                fileOperation.onFinish();
                return null;
            } else {
                new Exception("请检查SD卡是否已经挂载了！");
            }
        }
        return null;
    }
}
