/*
 * Wraps an iterator and yields only the items the filter accepts, by always looking one accepted
 * item ahead. The constructor already pulls from source, and each next() fetches the following
 * match before it returns.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 只返回filter接受的元素的迭代器
 */
public final class FilteringIterator<T> implements Iterator<T> {

    public interface Filter<T> {
        boolean accept(T item);
    }

    private final Iterator<T> source;
    private final Filter<T> filter;
    /**
     * hasNext is kept apart from next, so an accepted null item is still returned.
     */
    private T next;
    private boolean hasNext;

    public FilteringIterator(Iterator<T> source, Filter<T> filter) {
        this.source = source;
        this.filter = filter;
        advance();
    }

    private void advance() {
        hasNext = false;
        while (source.hasNext()) {
            T item = source.next();
            if (filter.accept(item)) {
                next = item;
                hasNext = true;
                return;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final T next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        T item = next;
        advance();
        return item;
    }
}
