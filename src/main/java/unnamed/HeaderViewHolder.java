/*
 * Wraps the header row shown at list position zero; it keeps the adapter and looks up no child
 * views.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

//头部holder
final class HeaderViewHolder extends RecyclerView.ViewHolder {
	final HeartConnectAdapter adapter;

	public HeaderViewHolder(HeartConnectAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
	}
}
