package unnamed;

import java.io.File;
import java.util.List;

/**
 * 删除文件项的任务
 */
final class CacheEntryDeleteTask extends DeleteTask {

    public CacheEntryDeleteTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteEntries();
    }

    /**
     * Deletes the file behind each FileItem and passes the item to removeItem5 only when the delete
     * returned true. An item with an empty path counts as a success without touching disk.
     * Cancellation is checked before and after each delete, so a cancel stops further reporting.
     */
    private Void deleteEntries() {
        if (!future.isCancelled()) {
            ThreatListManager callback = (ThreatListManager) request;
            List<CleanItem> items = callback.getItems5();
            // With nothing to delete, clearAll5 is called at once.
            if (items.isEmpty()) {
                callback.clearAll5();
            } else {
                try {
                    boolean success;
                    for (Object o : items) {
                        if (future.isCancelled()) {
                            return null;
                        }
                        if (o instanceof FileItem) {
                            FileItem item = ((FileItem) o);
                            // 删除对应文件
                            success = true;
                            if (!EmptyChecks.isEmptyText(item.path)) {
                                success = false;
                                if (FileUtils.deleteFile(new File(item.path))) {
                                    success = true;
                                }
                            }
                            if (future.isCancelled()) {
                                return null;
                            }
                            if (success) {
                                callback.removeItem5(item);
                            }
                        }
                    }
                } finally {
                    // Runs on cancel, early return or exception alike, so the provider's list is
                    // always left empty.
                    items.clear();
                }
                if (!future.isCancelled()) {
                    callback.clearAll5();
                }
            }
        }
        return null;
    }
}
