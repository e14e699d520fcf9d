/*
 * Static front end over the shared memory bitmap cache. It checks arguments, forwards get, put and
 * remove, and builds the key objects whose concrete type decides how a missed bitmap is loaded:
 * skin drawable, app icon, archive icon, sized URL or contact photo. Keys from stringKey have no
 * loader, so a lookup with one only returns what was stored with put.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public final class ImageLoader {
    private static KeyValueCache<CacheKey, Bitmap> cache = MemoryBitmapCache.INSTANCE;

    public static void put(CacheKey cacheKey, Bitmap bitmap) {
        Preconditions.checkArgument(cacheKey != null);
        cache.put(cacheKey, bitmap);
    }

    public static Bitmap get(CacheKey cacheKey) {
        Preconditions.checkArgument(cacheKey != null);
        return cache.get(cacheKey);
    }

    public static Bitmap getBitmap(CacheKey cacheKey) {
        return get(cacheKey);
    }

    public synchronized static void remove(CacheKey cacheKey) {
        Preconditions.checkArgument(cacheKey != null);
        cache.remove(cacheKey);
    }

    public static ScanCacheKey resourceKey(String name) {
        Preconditions.checkArgument(name != null);
        // Passing false makes both the lookup and the key use the current skin rather than the
        // app's own package.
        return new ResourceKey(name, false);
    }

    public static ScanCacheKey packageIconKey(String packageName) {
        Preconditions.checkArgument(packageName != null);
        return new PackageIconKey(packageName);
    }

    public static ScanCacheKey fileKey(File path) {
        Preconditions.checkArgument(path != null);
        return new FileCacheKey(path);
    }

    public static ScanCacheKey stringKey(String key) {
        Preconditions.checkArgument(key != null);
        return new StringCacheKey(key);
    }

    public static ScanCacheKey sizedKey(String url, BitmapCallback callback) {
        Preconditions.checkArgument(url != null);
        return new SizedImageKey(url, callback);
    }

    public static ScanCacheKey sizedKey(String url, int width, int height, BitmapCallback callback) {
        Preconditions.checkArgument(url != null);
        return new SizedImageKey(url, width, height, callback);
    }

    /**
     * This only builds a key; the bitmap loads when the key is passed to get.
     */
    public static ScanCacheKey load(String url, int width, int height, BitmapCallback callback) {
        return sizedKey(url, width, height, callback);
    }

    public static ScanCacheKey phoneContactKey(String phone) {
        // Returns null for a null or empty phone, and handing that null to get fails its argument
        // check.
        return (phone == null || phone.length() == 0) ? null : new PhoneContactKey(phone);
    }
}
