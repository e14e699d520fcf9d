package unnamed;

import android.view.View;

/**
 * A header click is passed on only if a listener is set.
 */
final class HeartHeaderClickListener implements View.OnClickListener {
	final HeartConnectAdapter adapter;

	HeartHeaderClickListener(HeartConnectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onHeaderClick();
		}
	}
}
