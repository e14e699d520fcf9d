/*
 * Wraps a map-entry iterator so callers step through the keys and can read each entry's value
 * afterwards.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a RuleTable; currentValue is the value of the entry next() moved to.
 */
public final class TableIterator {
    private final Iterator<? extends Map.Entry<?, ?>> iterator;
    private Map.Entry<?, ?> current;

    TableIterator(Iterator<? extends Map.Entry<?, ?>> iterator) {
        this.iterator = iterator;
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        current = iterator.next();
        // Returns the key. The value stays available through currentValue until the next call to
        // next or remove.
        return current.getKey();
    }

    public final Object currentValue() {
        // Gives null before the first next() and after remove().
        return current != null ? current.getValue() : null;
    }

    public final void remove() {
        // Removes the entry last returned by next() from the backing map. As with any Iterator, a
        // second remove in a row throws.
        iterator.remove();
        current = null;
    }
}
