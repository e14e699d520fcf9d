/*
 * LRU store that measures size in bitmap bytes rather than entries, so the maxSize from
 * MemoryBitmapCache is a byte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class LruBitmapCache extends LruCache<CacheKey, Bitmap> {
    final MemoryBitmapCache owner;

    LruBitmapCache(MemoryBitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override // LruCache
    protected void entryRemoved(boolean evicted, CacheKey key,
                                Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override // LruCache
    protected int sizeOf(CacheKey key, Bitmap value) {
        // Size is row bytes times height; for example, a 100x100 ARGB_8888 bitmap counts 400 * 100
        // = 40,000.
        return value.getRowBytes() * value.getHeight();
    }
}
