package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * A self-row click is passed on. The captured entity is not used.
 */
final class HeartMyItemClickListener implements View.OnClickListener {
	final HeartConnectAdapter adapter;
	final HeartEntity entity;

	HeartMyItemClickListener(HeartConnectAdapter adapter, HeartEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onMyItemClick();
		}
	}
}
