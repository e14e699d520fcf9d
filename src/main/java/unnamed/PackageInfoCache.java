/*
 * Holds up to two package lists keyed by query flags. The static block, run on first class use,
 * registers a listener that evicts all entries on clear and registers a package change receiver.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.support.v4.util.LruCache;

import java.util.List;

final class PackageInfoCache {

    static {
        CallbackHolder.getInstance().addListener(new ClearListener() {
            @Override
            public void onClear() {
                cache.evictAll();
            }
        });

        PackageChangeReceiver receiver = new PackageChangeReceiver();
        ReceiverRegistry.getInstance().register(receiver);
    }

    static LruCache<Integer, List<PackageInfo>> cache = new LruCache<Integer, List<PackageInfo>>(2) {
        // Each entry costs 1, so the capacity of 2 means two distinct flag values.
        @Override
        protected int sizeOf(Integer key, List<PackageInfo> list) {
            // 每个条目计为 1
            return 1;
        }
    };

    protected static void putCache(int f, List<PackageInfo> packages) {

        cache.put(f, packages);
    }

    protected static List<PackageInfo> getCache(int f) {
        return cache.get(f);
    }

}
