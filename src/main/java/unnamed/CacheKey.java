/*
 * Base for cache keys whose equality and hash come from a value that createKey computes once on
 * first use. Two separate key objects built from the same input therefore match in a hash map.
 */
package unnamed;

public abstract class CacheKey<K> {
    private K key;

    protected abstract K createKey();

    private K getKey() {
        if (key == null) {
            key = createKey();
            // A null from createKey fails here, because equals and hashCode both dereference the
            // key.
            Preconditions.checkArgument(key != null);
        }
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        // Any two CacheKey subclasses compare only by key value, so different subclasses that
        // produce the same value are equal.
        @SuppressWarnings("unchecked")
        CacheKey<K> other = (CacheKey<K>) o;
        return getKey().equals(other.getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
