package unnamed;

/**
 * The default loader a StoreHolder keeps for LruCacheUtil's bitmap cache. Callers only create it; it holds
 * no state of its own.
 */
final class Store {
}
