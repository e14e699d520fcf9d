/*
 * Holds the icon, name and kill button views of one app row. The current skin resolves their ids
 * from names, so the ids match whichever skin layout the adapter inflated.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

final class AppViewHolder extends RecyclerView.ViewHolder {
    final AppListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView killButton;

    public AppViewHolder(AppListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        this.icon = (ImageView) v.findViewById(skin.getId("app_icon"));
        this.name = (TextView) v.findViewById(skin.getId("app_name"));
        this.killButton = (TextView) v.findViewById(skin.getId("btn_kill"));
    }
}
