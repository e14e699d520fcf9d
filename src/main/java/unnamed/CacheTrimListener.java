/*
 * Empties the memory bitmap cache when the shared clear callback fires.
 */
package unnamed;

final class CacheTrimListener implements ClearListener {
    final MemoryBitmapCache owner;

    CacheTrimListener(MemoryBitmapCache memoryBitmapCache) {
        this.owner = memoryBitmapCache;
    }

    @Override
    public void onClear() {
        this.owner.lruCache.evictAll();
    }
}
