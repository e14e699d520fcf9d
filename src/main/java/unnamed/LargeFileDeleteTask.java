/*
 * Deletes the file of each FileItem in the TrashListProvider's list. It stops as soon as the
 * future is cancelled, which is checked before and after every delete. Items with an empty path
 * are passed over. The list is emptied in a finally block whatever happens, and no result is
 * reported back.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * 删除大文件的任务
 */
final class LargeFileDeleteTask extends DeleteTask {

    public LargeFileDeleteTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteLargeFiles();
    }

    private Void deleteLargeFiles() {
        if (!future.isCancelled()) {
            TrashListProvider callback = (TrashListProvider) request;
            List<CleanItem> list = callback.getList();
            if (list != null && !list.isEmpty()) {
                try {
                    for (Object o : list) {
                        if (future.isCancelled()) {
                            return null;
                        }
                        if (o instanceof FileItem) {
                            FileItem item = ((FileItem) o);
                            if (!EmptyChecks.isEmptyText(item.path)) {
                                FileUtils.deleteFile(new File(item.path));
                            }
                            if (future.isCancelled()) {
                                return null;
                            }
                        }
                    }
                } finally {
                    list.clear();
                }
                future.isCancelled();
            }
        }
        return null;
    }
}
