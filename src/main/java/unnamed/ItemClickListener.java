/*
 * Forwards a tap on an entity row to the adapter's listener, which is read at click time, together
 * with the entity from the row's last bind; does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

final class ItemClickListener implements View.OnClickListener {
    final HeartListAdapter adapter;
    final HeartEntity entity;

    ItemClickListener(HeartListAdapter adapter, HeartEntity entity) {

        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(this.entity);
        }

    }
}
