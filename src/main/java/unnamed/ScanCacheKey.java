package unnamed;

/**
 * Type of the keys that ImageLoader's factories hand out; callers keep them and pass them back to
 * ImageLoader.get/put.
 */
public abstract class ScanCacheKey<K> extends CacheKey<K> {
}
