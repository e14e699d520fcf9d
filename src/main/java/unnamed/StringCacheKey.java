/*
 * Cache key compared by a string the caller supplies. MemoryBitmapCache has no loader for this key
 * type, so only bitmaps stored with put are found.
 */
package unnamed;

final class StringCacheKey extends ScanCacheKey<String> {
    private String key;

    @Override
    public String createKey() {
        return this.key;
    }

    StringCacheKey(String key) {
        this.key = key;
    }
}
