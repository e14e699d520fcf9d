/*
 * Adapter for the net-safe scan list. Each row shows an item's label and an icon: a finished mark
 * when the item is checked, otherwise a spinning progress mark. Rows are recycled through a
 * ScanItemHolder stored as the view's tag. The layout, view ids and drawables come from the
 * current skin and are looked up by name on each getView call.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class ScanItemAdapter extends BaseAdapter {
    private List<ScanItem> items;
    /**
     * One animation is shared by every unfinished row: a full turn around the view's center in
     * 1000 ms, repeated without end, since -1 is Animation.INFINITE.
     */
    private RotateAnimation spinAnimation;

    public ScanItemAdapter(List<ScanItem> itemList) {
        // The list is used as passed in, so changes made to it elsewhere show in the list after
        // notifyDataSetChanged.
        items = itemList;
        spinAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setRepeatCount(-1);
        spinAnimation.setDuration(1000L);
    }

    private ScanItem getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public final long getItemId(int index) {
        // The position is used as the id, so ids follow positions rather than items.
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup root) {
        ScanItemHolder holder;
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());

        // A holder is made and its views found only for a new row; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            holder = new ScanItemHolder();
            view = View.inflate(AppHolder.getContext(), skin.getLayoutRes("ns_main_item_layout"), null);

            holder.title = (TextView) view.findViewById(skin.getViewId("ns_main_item_tv"));
            holder.icon = (ImageView) view.findViewById(skin.getViewId("ns_main_item_iv"));

            view.setTag(holder);
        } else {
            holder = (ScanItemHolder) view.getTag();
        }

        ScanItem item = getItemAt(index);
        holder.title.setText(item.label);

        if (item.checked) {
            holder.icon.setImageDrawable(skin.getDrawable("common_btn_item_finished"));
            // Needed because a recycled row may still carry the spin from an unchecked item it
            // showed before.
            holder.icon.clearAnimation();
        } else {
            holder.icon.setImageDrawable(skin.getDrawable("common_btn_item_progress"));
            holder.icon.startAnimation(this.spinAnimation);
        }

        // The minimum height of 58 dp and the elevation are set on every bind, for new and
        // recycled rows alike.
        view.setMinimumHeight(ScreenUtils.dpToPx(58.0f));
        ViewCompat.setElevation(view, ScreenUtils.dpToPx(8.0f));

        return view;
    }
}
