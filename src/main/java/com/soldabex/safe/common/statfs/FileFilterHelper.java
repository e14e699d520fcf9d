/*
 * Walks every valid storage root breadth-first and hands each file whose name the task's Suffix
 * accepts to the task, one at a time with a short pause between files. Directories are queued with
 * their depth so the walk can stop at a given level, and the cancelled flag is polled so a search
 * can end early.
 */
package com.soldabex.safe.common.statfs;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileEntry;
import unnamed.FileFilterTask;
import unnamed.StorageUtil;

/**
 * 文件过滤工具类。
 */
public final class FileFilterHelper {
    // 外部静态方法

    /**
     * 搜索文件，此方法将搜索所有外部存储设备。
     *
     * @param count 搜索深度，-1 表示无限搜索。
     * @param task  文件过滤任务。
     */
    public static void searchFiles(final int count, final FileFilterTask task) {
        if (task == null) {
            return;
        }

        final FileFilterHelper.Suffix suffix = task.getSuffix();
        if (suffix == null) {
            return;
        }

        List<String> eds = StorageUtil.getStoragePaths();
        if (eds == null) {
            // With no storage list nothing is searched; the new exception is only printed, not
            // thrown.
            new Exception("请检查SD卡是否已经挂载了！").printStackTrace();
        } else {
            final List<FileEntry> files = new ArrayList<>();
            File d;
            for (String efs:eds) {
                d = new File(efs);
                if (StorageUtil.isValidStorage(d)) {
                    files.add(new FileEntry(d, 0));
                }
            }

            final FileFilter filter = new FileFilter() {
                // FileFilter 实现

                @Override
                public boolean accept(File f) {
                    // Directories pass the filter so the walk can descend; only plain files are
                    // tested against the suffix.
                    if (f.isDirectory()) {
                        return true;
                    }

                    return suffix.accept(f.getName());
                }
            };

            FileEntry p;
            while (!files.isEmpty() && !task.cancelled) {
                // Removing from the front makes the list a FIFO queue, giving level-by-level
                // order.
                p = files.remove(0);
                if (p.file.isDirectory()) {
                    final File[] roots = p.file.listFiles(filter);
                    if (roots == null || roots.length == 0) {
                        continue;
                    }

                    for (final File f : roots) {
                        if (f.isDirectory()) {
                            // A child is one level below its parent and is queued only while c <=
                            // count or count is -1. With count 1, a root's subdirectories (depth
                            // 1) are listed but theirs (depth 2) are not. Any other negative count
                            // searches only files directly in the roots.
                            final int c = p.count + 1;
                            if (count == -1) {
                                files.add(new FileEntry(f, c));
                            } else if (c <= count) {
                                files.add(new FileEntry(f, c));
                            }
                        } else {
                            try {
                                if (task.cancelled) {
                                    return;
                                }
                                task.processFile(f);
                                // Failures from processFile or the sleep are printed, and the walk
                                // carries on with the next entry.
                                Thread.sleep(2L);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 文件后缀过滤者。
     */
    public interface Suffix {
        boolean accept(String fileName);

        /**
         * APK 文件（不区分大小写）
         */
        Suffix APK = new Suffix() {
            @Override
            public boolean accept(String fileName) {
                return fileName != null && fileName.toLowerCase().endsWith(".apk");
            }
        };
    }
}
