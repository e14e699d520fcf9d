/*
 * Lists the top level of external storage and reports each entry that is not hidden and holds no
 * data. That is a zero-length file, or a folder whose whole tree holds only such files and
 * folders. Each hit goes to onItemDeleted as a FileItem, and onDeleteFinished closes the scan, or
 * comes at once when storage is not mounted. Only direct children of the root are reported; deeper
 * empty folders count toward their parent.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * 查找空文件夹
 */
final class EmptyFileScanTask extends ScanTask3 {

    public EmptyFileScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanEmptyFiles();
    }

    private Void scanEmptyFiles() {
        if (!future.isCancelled()) {
            DeleteListener callback = (DeleteListener) request;
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                callback.onDeleteFinished();
            } else {
                try {
                    File root = Environment.getExternalStorageDirectory();
                    File[] files = root.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (future.isCancelled()) {
                                // Returning here skips onDeleteFinished, so a cancelled scan sends
                                // no finish call.
                                return null;
                            }
                            // Hidden entries, such as dot folders, are left out.
                            if (file.isHidden() || !isEmptyTree(file)) {
                                continue;
                            }
                            FileItem item = new FileItem();
                            item.name = file.getName();
                            item.path = file.getAbsolutePath();
                            item.directory = file.isDirectory();
                            if (!future.isCancelled()) {
                                callback.onItemDeleted(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!future.isCancelled()) {
                    callback.onDeleteFinished();
                }
            }
        }
        return null;
    }

    /**
     * Recursive check. A file is empty at length 0, and a folder is empty when every child is. So
     * a folder with no children, or one whose listing fails, counts as empty. Anything that is
     * neither a file nor a folder returns false. The first non-empty child stops the walk.
     */
    private static boolean isEmptyTree(File folder) {
        boolean empty = false;
        if (folder.isFile()) {
            empty = (folder.length() == 0);
        } else if (folder.isDirectory()) {
            empty = true;
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!isEmptyTree(file)) {
                        empty = false;
                        break;
                    }
                }
            }
        }
        return empty;
    }
}
