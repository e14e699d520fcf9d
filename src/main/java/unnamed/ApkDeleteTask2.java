/*
 * Deletes the APK files listed by the request, which it casts to MediaListProvider. Only items
 * with a non-empty path are deleted, one file each, with cancellation checked before and after
 * every deletion. The provider's list is emptied when the loop ends.
 */
package unnamed;

import java.io.File;
import java.util.List;

final class ApkDeleteTask2 extends DeleteTask {

    public ApkDeleteTask2(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteApks();
    }

    private Void deleteApks() {
        if (future.isCancelled()) { return null; }
        List<ApkItem> apkItems = ((MediaListProvider) request).getList();
        if (apkItems == null || apkItems.isEmpty()) { return null; }
        try {
            for (Object object : apkItems) {
                if (future.isCancelled()) { return null; }
                if (object instanceof ApkItem) {
                    ApkItem apkItem = (ApkItem) object;
                    if (!EmptyChecks.isEmptyText(apkItem.path)) {
                        FileUtils.deleteFile(new File(apkItem.path));
                    }
                    if (future.isCancelled()) { return null; }
                }
            }
        } finally {
            // This runs even on an early return for cancellation, so once iteration starts the
            // list is always emptied.
            apkItems.clear();
        }
        if (future.isCancelled()) { return null; }
        return null;
    }

}
