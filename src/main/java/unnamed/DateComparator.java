/*
 * Sorts messages by msgDate from largest to smallest, so 200 comes before 100 and equal dates
 * compare as 0.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.Comparator;

final class DateComparator implements Comparator<MCEntity> {
    final MessageListDelegate delegate;

    DateComparator(MessageListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int compare(MCEntity o1, MCEntity o2) {
        return o1.msgDate > o2.msgDate ? -1 : (o1.msgDate < o2.msgDate ? 1 : 0);
    }
}
