/*
 * Holds one recommended-contact row, whose avatar, name and number views are found once through
 * the skin proxy ids. RecommendAdapter fills them on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.theme.skin.SkinProxy;

final class RecommendViewHolder extends RecyclerView.ViewHolder {
	final RecommendAdapter adapter;
	RoundImageView avatarView;
	TextView nameView;
	TextView numberView;

	RecommendViewHolder(RecommendAdapter recommendAdapter, View view2) {
		super(view2);
		adapter = recommendAdapter;
		SkinProxy skinProxy = SkinManager.getProxy(AppHolder.getContext());
		avatarView = (RoundImageView) view2.findViewById(skinProxy.getId("recommend_item_avatar"));
		nameView = (TextView) view2.findViewById(skinProxy.getId("recommend_item_name"));
		numberView = (TextView) view2.findViewById(skinProxy.getId("recommend_item_number"));
	}
}
