/*
 * Receives the asynchronous result of one package size query, stores the total size on the entity,
 * and forwards the entity to the loader's callback, followed by completion for the final package.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.soldabex.safe.module.softmanager.SoftEntity;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final SoftEntityLoader loader;
    SoftEntity entity;
    boolean isLast;

    PackageSizeObserver(SoftEntityLoader loader, SoftEntity entity, boolean isLast) {
        this.loader = loader;
        this.entity = entity;
        this.isLast = isLast;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException {
        if (succeeded) {
            // The total size sums cache, data and code bytes; 1 MB + 2 MB + 5 MB gives 8 MB.
            entity.setAppSize(packageStats.cacheSize + packageStats.dataSize + packageStats.codeSize);
        }
        // A failed lookup delivers the entity without sizes, as SoftEntityLoader does when the
        // lookup can't be made.
        loader.postEntity(loader.callback, entity);
        // Completion is posted after the entity on the same main handler, so the last entity
        // arrives ahead of the refresh.
        if (isLast) {
            loader.postComplete(loader.callback);
        }
    }
}
