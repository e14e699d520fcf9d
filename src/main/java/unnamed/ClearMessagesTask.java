/*
 * Rewrites the stored message-center table from a caller's list. Entries of types 1, 2 and 4 are
 * dropped from that list, stored types 0 and 3 are deleted, and what remains of the list is
 * written back through replaceAll.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.ArrayList;
import java.util.List;

public final class ClearMessagesTask extends Task {
    final MessageCenterBinder binder;
    final List entities;

    public ClearMessagesTask(MessageCenterBinder binder, List entities) {
        this.binder = binder;
        this.entities = entities;
    }

    @Override
    protected final Object compute() throws Exception {
        final List<MCEntity> removed = new ArrayList<>();
        for (MCEntity entity : (List<MCEntity>) entities) {
            if (entity.msgType != 2 && entity.msgType != 1 && entity.msgType != 4) {
                continue;
            }
            removed.add(entity);
        }
        // Removal happens after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException; it changes the caller's list, so that list must be
        // modifiable.
        entities.removeAll(removed);
        MessageCenterDaoHolder.INSTANCE.deleteByType(0);
        MessageCenterDaoHolder.INSTANCE.deleteByType(3);
        MessageCenterDaoHolder.INSTANCE.replaceAll(entities);
        return null;
    }
}
