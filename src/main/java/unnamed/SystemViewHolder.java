/*
 * Wraps the system row; it keeps the adapter reference and looks up no child views.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// 系统Holder
final class SystemViewHolder extends RecyclerView.ViewHolder {
	final HeartConnectAdapter adapter;

	public SystemViewHolder(HeartConnectAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
	}
}
