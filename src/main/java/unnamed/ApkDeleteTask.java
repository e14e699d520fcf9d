/*
 * Deletes the file of each ApkItem in the list supplied by the ThreatListProvider. Cancellation is
 * checked before and after each delete. Entries of other types are passed over. The list is
 * emptied in a finally block whether the loop ends, returns on cancel or throws.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * 删除安装包的任务
 */
final class ApkDeleteTask extends DeleteTask {

    public ApkDeleteTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteApkFiles();
    }

    private Void deleteApkFiles() {
        if (!future.isCancelled()) {
            ThreatListProvider callback = (ThreatListProvider) request;
            List<CleanItem> list = callback.getList();
            if (list != null && !list.isEmpty()) {
                try {
                    for (Object o : list) {
                        if (future.isCancelled()) {
                            return null;
                        }
                        if (o instanceof ApkItem) {
                            ApkItem item = (ApkItem) o;
                            // Items without a path have nothing on disk to delete and are skipped.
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
