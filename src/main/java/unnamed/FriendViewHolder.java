/*
 * Holds one connected-friend row, whose child views are looked up once through skin resource ids.
 * The adapter's bind step then fills the name, latest log text, connection status, avatar and
 * new-message tag directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.theme.skin.SkinProxy;

// 好友Holder
final class FriendViewHolder extends RecyclerView.ViewHolder {
	final HeartConnectAdapter adapter;
	/**
	 * logView comes from the "tv_relation" id and statusView from "tv_time"; the adapter writes
	 * the latest log and the connection status into them.
	 */
	TextView logView;
	TextView nameView;
	RoundImageView avatarView;
	TextView statusView;
	TextView msgTagView;

	public FriendViewHolder(HeartConnectAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		SkinProxy skinProxy = SkinManager.getProxy(AppHolder.getContext());
		nameView = (TextView) view.findViewById(skinProxy.getId("tv_name"));
		logView = (TextView) view.findViewById(skinProxy.getId("tv_relation"));
		statusView = (TextView) view.findViewById(skinProxy.getId("tv_time"));
		avatarView = (RoundImageView) view.findViewById(skinProxy.getId("riv_other_avatar"));
		msgTagView = (TextView) view.findViewById(skinProxy.getId("tv_msg_tag"));
	}
}
