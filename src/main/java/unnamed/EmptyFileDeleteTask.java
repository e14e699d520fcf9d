/*
 * Deletes the file behind each FileItem in the SoftwareListEditor's list and passes each item
 * handled to removeItem3. clearAll3 runs at once for an empty list, or after the loop unless the
 * task was cancelled. The list is emptied in a finally block, so a cancel midway still leaves it
 * empty.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * 清理空文件的任务
 */
final class EmptyFileDeleteTask extends DeleteTask {

    public EmptyFileDeleteTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteEmptyFiles();
    }

    private Void deleteEmptyFiles() {
        if (!future.isCancelled()) {
            SoftwareListEditor callback = (SoftwareListEditor) request;
            List<CleanItem> items = callback.getItems3();
            if (items.isEmpty()) {
                callback.clearAll3();
            } else {
                try {
                    for (Object o : items) {
                        if (future.isCancelled()) {
                            return null;
                        }
                        if (o instanceof FileItem) {
                            FileItem item = (FileItem) o;
                            if (!EmptyChecks.isEmptyText(item.path)) {
                                FileUtils.deleteFile(new File(item.path));
                            }
                            if (future.isCancelled()) {
                                return null;
                            }
                            // Reported even when the delete fails or the path is empty.
                            callback.removeItem3(item);
                        }
                    }
                } finally {
                    items.clear();
                }
                if (!future.isCancelled()) {
                    callback.clearAll3();
                }
            }
        }
        return null;
    }
}
