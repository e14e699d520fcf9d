package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * A plain click on a friend row sends that entity to onRemoveEntity.
 */
final class HeartFriendClickListener implements View.OnClickListener {
	final HeartConnectAdapter adapter;
	final HeartEntity entity;

	HeartFriendClickListener(HeartConnectAdapter adapter, HeartEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onRemoveEntity(entity);
		}
	}
}
