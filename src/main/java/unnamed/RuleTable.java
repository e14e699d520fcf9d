/*
 * Wraps a map whose keys are three-element lists, built fresh on every call. The backing map comes
 * from the TableMapFactory passed to create. Iteration goes through a TableIterator over the map's
 * entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Values keyed by three keys (name, domain, path for cookies); putting the same three keys replaces
 * the value.
 */
public final class RuleTable<K, V> {
    final Map<List<K>, V> entries;

    private RuleTable(TableMapFactory factory) {
        this.entries = factory.newMap();
    }

    public static <K, V> RuleTable<K, V> create(TableMapFactory factory) {
        return new RuleTable<>(factory);
    }

    @SafeVarargs
    private static <K> List<K> key(K... keys) {
        // Arrays.asList lists compare and hash by their elements, so a freshly built key finds the
        // value stored under an equal one.
        return Arrays.asList(keys);
    }

    public final V put(K first, K second, K third, V value) {
        // Returns the value that was stored before under the same three keys, or null if there was
        // none.
        return entries.put(key(first, second, third), value);
    }

    public final V get(K first, K second, K third) {
        return entries.get(key(first, second, third));
    }

    public final TableIterator entryIterator() {
        return new TableIterator(entries.entrySet().iterator());
    }
}
