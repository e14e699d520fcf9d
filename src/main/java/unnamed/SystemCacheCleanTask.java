/*
 * Frees app caches in two steps. First it asks the system to free as much internal storage as it
 * can, through the hidden PackageManager freeStorageAndNotify call reached by reflection. Then it
 * deletes every path held by each CacheItem in the ThreatListEditor's list. Each handled item goes
 * to removeItem4, and clearAll4 closes the run, or comes at once for an empty list. Any failure of
 * the reflected call is ignored, so the file deletion still runs.
 */
package unnamed;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;


import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

final class SystemCacheCleanTask extends DeleteTask {

    public SystemCacheCleanTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return cleanSystemCache();
    }

    private Void cleanSystemCache() {
        if (!future.isCancelled()) {
            ThreatListEditor callback = (ThreatListEditor) request;
            List<CleanItem> items = callback.getItems4();
            if (items.isEmpty()) {
                callback.clearAll4();
            } else {
                try {
                    try {
                        // 请求系统释放几乎全部内部存储空间，以清空所有应用缓存
                        PackageManager pm = AppHolder.getContext().getPackageManager();
                        // The request is larger than any free space, so the system frees every
                        // cache it can.
                        long space = Long.MAX_VALUE;
                        // The observer passed to the call does nothing, so nothing here waits on
                        // the system before files are deleted.
                        Method method = PackageManager.class.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
                        IPackageDataObserver observer = new IPackageDataObserver.Stub() {
                            @Override
                            public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            }
                        };
                        method.invoke(pm, space, observer);
                    } catch (Exception ignored) {
                    }
                    for (Object o : items) {
                        if (o instanceof CacheItem) {
                            CacheItem item = ((CacheItem) o);
                            if (!EmptyChecks.isEmptyCollection(item.paths)) {
                                for (String path : item.paths) {
                                    FileUtils.deleteFile(new File(path));
                                }
                            }
                            // Cancellation is checked only after an item's paths are deleted, so
                            // the current item is always finished before the task stops.
                            if (future.isCancelled()) {
                                return null;
                            }
                            // Reported whether or not the deletes worked.
                            callback.removeItem4(item);
                        }
                    }
                } finally {
                    // The list is emptied even when the loop throws or returns on cancel.
                    items.clear();
                }
                if (!future.isCancelled()) {
                    callback.clearAll4();
                }
            }
        }
        return null;
    }

}
