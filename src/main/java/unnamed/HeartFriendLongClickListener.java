package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * A long click on a friend row goes to the listener. It always returns true, so the event counts
 * as consumed even with no listener.
 */
final class HeartFriendLongClickListener implements View.OnLongClickListener {
	final HeartConnectAdapter adapter;
	final HeartEntity entity;

	HeartFriendLongClickListener(HeartConnectAdapter adapter, HeartEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onEntityLongClick(entity);
		}
		return true;
	}
}
