/*
 * Holds one tab row of the home list: three module cells, each a clickable layout, a name TextView
 * and a red-dot ImageView. The constructor finds all nine views by resource name through the
 * current skin and stores them in three parallel lists, which HomeAdapter indexes by column 0 to 2
 * when binding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class ModuleViewHolder extends RecyclerView.ViewHolder {

    ModuleViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.homeAdapter = adapter;
        // The add order fixes the column, so element j of every list must belong to the same cell;
        // reordering these calls would mismatch names, clicks and dots.
        moduleNames.add((TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_module_one")));
        moduleNames.add((TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_module_two")));
        moduleNames.add((TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_module_three")));
        moduleLayouts.add(itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_module_one")));
        moduleLayouts.add(itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_module_two")));
        moduleLayouts.add(itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_module_three")));
        moduleRedDots.add((ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_module_one_red_dot")));
        moduleRedDots.add((ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_module_two_red_dot")));
        moduleRedDots.add((ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_module_three_red_dot")));
    }

    final HomeAdapter homeAdapter;
    /**
     * Each list holds three entries after construction, one per column, in left-to-right add
     * order.
     */
    List<TextView> moduleNames = new ArrayList<>();
    List<View> moduleLayouts = new ArrayList<>();
    List<ImageView> moduleRedDots = new ArrayList<>();
}
