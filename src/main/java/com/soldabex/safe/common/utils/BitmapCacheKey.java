/*
 * Keys cached bitmaps by their source: a drawable id, an APK file, a package name, or a URL
 * together with its loader. Each package-private constructor fills the source field for its kind,
 * derives the key string and checks it. It then registers the key in LruCacheUtil.keyCache, so
 * every key built can also be reached through its string.
 */
package com.soldabex.safe.common.utils;

import java.io.File;
import java.io.Serializable;

import unnamed.BitmapCallback;

/**
 * Equality and hash use only the key string. Keys of different kinds built from the same string
 * are therefore equal.
 */
public class BitmapCacheKey implements Serializable {
    private final String key;
    /**
     * -1 marks keys that were not built from a drawable id.
     */
    private int drawableId = -1;
    private String apkPath;
    private String packageName;
    private String url;
    private BitmapCallback imageLoader;

    BitmapCacheKey(int drawableId){
        this.drawableId = drawableId;
        // The "key_" prefix means this key is never empty, so it skips checkKey.
        this.key = "key_" + drawableId;

        // Every constructor registers the new key in keyCache, replacing any earlier key with the
        // same string.
        LruCacheUtil.keyCache.put(key, this);
    }

    BitmapCacheKey(File apkPath){
        // A null File throws here before checkKey runs.
        this.apkPath = apkPath.getAbsolutePath();
        // The absolute path is the key, so two File objects naming the same path give equal keys.
        this.key = this.apkPath;

        checkKey();
        LruCacheUtil.keyCache.put(key, this);
    }

    BitmapCacheKey(String packageName){
        this.packageName = packageName;
        this.key = packageName;

        checkKey();
        LruCacheUtil.keyCache.put(key, this);
    }

    BitmapCacheKey(String url,BitmapCallback imageLoader){
        this.url = url;
        this.imageLoader = imageLoader;
        // The loader plays no part in equality, so one URL with two loaders gives equal keys, and
        // the later key replaces the earlier one in keyCache.
        this.key = url;

        checkKey();
        LruCacheUtil.keyCache.put(key, this);
    }

    /**
     * Throws on a null or empty key, so equals and hashCode never see a null key.
     */
    private void checkKey(){
        if(this.key == null || this.key.length() == 0){
            throw new RuntimeException("key must not be null!");
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }else if(o instanceof BitmapCacheKey){
            BitmapCacheKey key = (BitmapCacheKey)o;
            return this.key.equals(key.key);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
