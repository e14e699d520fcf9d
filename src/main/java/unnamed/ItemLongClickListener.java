/*
 * Reports a long press on an entity row to the adapter's listener as a removal of that entity.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

final class ItemLongClickListener implements View.OnLongClickListener {
    final HeartListAdapter adapter;
    final HeartEntity entity;

    ItemLongClickListener(HeartListAdapter adapter, HeartEntity entity) {

        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemRemoved(entity);
        }
        // Returning true consumes the long press, even with no listener set, so no click follows
        // it.
        return true;
    }
}
