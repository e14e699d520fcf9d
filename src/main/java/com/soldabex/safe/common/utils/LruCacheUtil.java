/*
 * Holds static caches for bitmaps and their lookup keys, plus a shared loader; their sizes are
 * fixed once when the class loads.
 */
package com.soldabex.safe.common.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import unnamed.StoreHolder;

public final class LruCacheUtil{

    private static final long maxCacheSize;

    static {
        // Caps the bitmap cache at 8388608 or an eighth of the heap, whichever is smaller.
        maxCacheSize = Math.min(8388608L, Runtime.getRuntime().maxMemory() / 8L);
    }

    private static LruCache<BitmapCacheKey, Bitmap> bitmapCache = new BitmapLruCache((int)maxCacheSize);

    static LruCache<String, BitmapCacheKey> keyCache = new LruCache<>(128);

    private static StoreHolder defaultLoader = new StoreHolder();

}
