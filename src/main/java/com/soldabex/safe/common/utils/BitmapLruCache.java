/*
 * Raw LruCache that counts bitmaps by their byte size and casts entries to BitmapCacheKey and
 * Bitmap in its removal hook.
 */
package com.soldabex.safe.common.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache{
    BitmapLruCache(int i) {
        super(i);
    }

    @Override
    protected final void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        // These casts throw ClassCastException if anything other than those two types is stored.
        super.entryRemoved(z, (BitmapCacheKey)obj, (Bitmap)obj2, (Bitmap)obj3);
    }

    @Override
    protected final int sizeOf(Object obj, Object obj2) {
        Bitmap value = (Bitmap)obj2;
        // Counts the bitmap's pixel bytes, matching the byte limit the cache was built with. For
        // example, 100 rows of 400 bytes count as 40000.
        return value.getRowBytes() * value.getHeight();
    }
}
