/*
 * Process-wide in-memory bitmap cache that also loads bitmaps on a miss. get returns a live cached
 * bitmap or calls loadBitmap, which picks a source by the key's concrete class, stores any
 * non-null result and returns it. URL keys check DiskImageCache first; on a disk miss they start a
 * network load whose callback fills the cache later. All entries are dropped when the shared clear
 * callback fires, and remove also recycles the removed bitmap.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class MemoryBitmapCache implements KeyValueCache<CacheKey, Bitmap> {
    protected static final MemoryBitmapCache INSTANCE = new MemoryBitmapCache();
    private long maxSize;
    LruCache<CacheKey, Bitmap> lruCache;

    @Override // unnamed.KeyValueCache
    public void remove(CacheKey cacheKey) {
        recycleAndRemove(cacheKey);
    }

    private MemoryBitmapCache() {
        // The budget is the smaller of 8 MB and one eighth of the heap: a 64 MB heap gives
        // 8,388,608 bytes, and a 32 MB heap gives 4 MB. The cap means the value always fits the
        // int that LruCache takes.
        this.maxSize = Math.min(8388608L, Runtime.getRuntime().maxMemory() / 8);
        this.lruCache = new LruBitmapCache(this, (int) this.maxSize);
        CallbackHolder.getInstance().addListener(new CacheTrimListener(this));
    }

    @Override // unnamed.KeyValueCache
    public synchronized Bitmap get(CacheKey key) {
        Bitmap bitmap = lruCache.get(key);
        // A recycled bitmap left in the cache counts as a miss; it is reloaded and the reload
        // replaces the entry.
        if (bitmap == null || bitmap.isRecycled()) {
            return loadBitmap(key, 0);
        }
        return bitmap;
    }

    @Override // unnamed.KeyValueCache
    public synchronized void put(CacheKey key, Bitmap bitmap) {
        lruCache.put(key, bitmap);
    }

    private synchronized void recycleAndRemove(CacheKey key) {
        Bitmap bitmap = lruCache.remove(key);
        // Recycling frees the pixels at once, so a caller still holding this bitmap must not draw
        // it afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap loadBitmap(CacheKey key, int retry) {
        // retry counts attempts, so at most two loads are tried for one get.
        if (retry == 2) {
            return null;
        }
        try {
            Bitmap result = null;
            if (key instanceof FileCacheKey) {
                String path = ((FileCacheKey) key).path;
                PackageInfo info = PackageUtils.getArchivePackageInfo(AppHolder.getContext(), path, 0);
                if (info != null) {
                    // Pointing both source paths at the archive lets loadIcon read the icon of a
                    // package that is not installed.
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    result = BitmapSources.drawableToBitmap(info.applicationInfo.loadIcon(AppHolder.getContext().getPackageManager()));
                } else {
                    result = null;
                }
            } else if (key instanceof PackageIconKey) {
                String packageName = ((PackageIconKey) key).packageName;
                result = BitmapSources.getAppIcon(packageName);
            } else if (key instanceof ResourceKey) {
                boolean scoped = ((ResourceKey) key).scoped;
                String name = ((ResourceKey) key).name;
                // scoped selects the default skin and otherwise the current skin, matching how
                // ResourceKey builds its key string.
                result = BitmapSources.drawableToBitmap((scoped ? SkinManager.getDefaultSkin(AppHolder.getContext()) : SkinManager.getCurrentSkin(AppHolder.getContext())).getDrawable(name));
            } else if (key instanceof SizedImageKey) {
                SizedImageKey sizedImageKey = (SizedImageKey) key;
                String url = sizedImageKey.url;
                if (url == null || url.length() == 0) {
                    result = null;
                } else {
                    result = DiskImageCache.INSTANCE.getBitmap(url);
                    if (result == null) {
                        // On a disk miss this starts a network load and returns null now;
                        // NetworkLoadCallback later fills both caches and notifies the caller.
                        HttpClientHelper.loadImage(url, sizedImageKey.width, sizedImageKey.height, new NetworkLoadCallback(sizedImageKey, url), null);
                        result = null;
                    }
                }
            } else if (key instanceof PhoneContactKey) {
                // Gives the contact's photo or, failing that, the shared default avatar.
                String phone = ((PhoneContactKey) key).phone;
                result = BitmapSources.getContactPhoto(phone);
            }
            // Keys of any other type, such as StringCacheKey, fall through with null and nothing
            // is stored.
            if (result != null) {
                put(key, result);
            }
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure, including running out of memory, triggers clearAll on the shared
            // callback holder, where this cache and the phone cache registered their clear
            // listeners, and then asks for a GC.
            CallbackHolder.getInstance().clearAll();
            System.gc();
            // the retry only refills the cache; this call still yields null
            loadBitmap(key, retry + 1);
            return null;
        }
    }
}
