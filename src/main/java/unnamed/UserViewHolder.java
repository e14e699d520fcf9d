/*
 * Looks up the avatar, nickname and red-dot views of a user row once, resolving each view id
 * through the current skin, and keeps a reference to the owning HeartListAdapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;

final class UserViewHolder extends RecyclerView.ViewHolder{
    final HeartListAdapter adapter;
    RoundImageView avatar;
    TextView nick;
    ImageView redDot;

    UserViewHolder(HeartListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatar= (RoundImageView) view.findViewById(SkinManager.getCurrentSkin(AppContext.getContext()).getId("rv_user_avatar"));
        nick = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppContext.getContext()).getId("tv_user_nick"));
        redDot= (ImageView) view.findViewById(SkinManager.getCurrentSkin(AppContext.getContext()).getId("iv_red_dot"));
    }
}
