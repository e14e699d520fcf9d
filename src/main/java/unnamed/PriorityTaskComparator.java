/*
 * Orders the executor's waiting queue by PriorityFutureTask.priority.
 */
package unnamed;

import java.util.Comparator;

final class PriorityTaskComparator implements Comparator {
    PriorityTaskComparator() {
    }

    // Orders tasks with a higher priority value first.
    @Override
    public final int compare(Object lhs, Object rhs) {
        Runnable ft1 = (Runnable) lhs;
        Runnable ft2 = (Runnable) rhs;
        // Nulls and tasks of other kinds compare as equal, leaving their relative order to
        // PriorityBlockingQueue.
        if (ft1 == null || ft2 == null) {
            return 0;
        }
        if (ft1 instanceof PriorityFutureTask) {
            if (ft2 instanceof PriorityFutureTask) {
                // Priorities 5 and 2 give 2 - 5 = -3, which puts the 5 first. Task rejects
                // negative values, so the difference cannot overflow.
                return ((PriorityFutureTask) ft2).priority - ((PriorityFutureTask) ft1).priority;
            }
        }
        return 0;
    }
}
