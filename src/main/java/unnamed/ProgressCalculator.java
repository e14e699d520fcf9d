/*
 * Counts finished items of a scan that has a fixed total and reports the 1-based position of each
 * newly finished item.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts finished items of a scan of total items; nextProgress returns the position of the item
 * just finished (1 for the first).
 */
final class ProgressCalculator {
    /**
     * An AtomicInteger lets concurrent workers each receive a distinct position.
     */
    final AtomicInteger completed = new AtomicInteger(0);
    final int total;

    ProgressCalculator(int total) {
        this.total = total;
    }

    /**
     * With total 3, the calls return 1, 2 and 3; the count is not capped at total, so a fourth
     * call returns 4.
     */
    final int nextProgress() {
        return completed.incrementAndGet();
    }
}
