/*
 * Holds the user's own row: description, avatar and status views, each found through the skin
 * proxy. The adapter fills in the verification state, a hint or the latest log text, and the
 * avatar.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;

// 自己的holder
final class MyViewHolder extends RecyclerView.ViewHolder {
	final HeartConnectAdapter adapter;
	TextView statusView;
	TextView descView;
	RoundImageView avatarView;

	public MyViewHolder(HeartConnectAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		descView = (TextView) view.findViewById(SkinManager.getProxy(AppHolder.getContext()).getId("tv_my_info"));
		avatarView = (RoundImageView) view.findViewById(SkinManager.getProxy(AppHolder.getContext()).getId("riv_iv_avatar"));
		statusView = (TextView) view.findViewById(SkinManager.getProxy(AppHolder.getContext()).getId("tv_my_registe_state"));
	}
}
