/*
 * Sorts handlers by ascending getPriority, and a null on either side compares equal.
 */
package unnamed;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    final BroadcastDispatcher owner;

    PriorityComparator(BroadcastDispatcher owner) {
        this.owner = owner;
    }

    public int compare(Object object, Object object2) {
        ActionHandler first = (ActionHandler) object;
        ActionHandler second = (ActionHandler) object2;
        if (first != null && second != null) {
            return first.getPriority() - second.getPriority();
        }
        return 0;
    }
}
