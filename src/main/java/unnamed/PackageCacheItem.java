/*
 * Extends the per-package cache record with an integer count.
 */
package unnamed;

public final class PackageCacheItem extends CacheItem {

    public int count;
}
