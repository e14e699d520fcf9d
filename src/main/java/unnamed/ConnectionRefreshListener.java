/*
 * Swipe-to-refresh handler: when isFirstRegister is true it keeps the indicator on and reloads
 * from the server; otherwise it stops the indicator at once.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public final class ConnectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ConnectionPage owner;

	public ConnectionRefreshListener(ConnectionPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		if (HeartPreferences.getInstance().isFirstRegister()) {
			SwipeRefreshHelper.setRefreshingSafely(owner.refreshLayout, true);
			owner.refreshData();
		} else {
			// Without this, the indicator would keep spinning with no load running.
			SwipeRefreshHelper.setRefreshingSafely(owner.refreshLayout, false);
		}
	}
}
