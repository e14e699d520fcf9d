/*
 * Minimal get, put and remove contract shared by the memory, disk and phone-number caches.
 */
package unnamed;

interface KeyValueCache<K, V> {

    public V get(K key);

    public void put(K key, V value);

    public void remove(K key);
}
