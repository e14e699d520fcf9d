/*
 * Returns a fresh, empty LinkedHashMap on every call, so iteration follows the order in which keys
 * were first put in.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the insertion-ordered maps a RuleTable keeps its entries in.
 */
public final class TableMapFactory {
    public final <K, V> Map<K, V> newMap() {
        return new LinkedHashMap<>();
    }
}
