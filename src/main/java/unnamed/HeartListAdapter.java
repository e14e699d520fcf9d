/*
 * Feeds a RecyclerView with one row per HeartEntity plus, when enabled, a final add row. Each
 * entity row takes its name from the stored connect settings or falls back to the phone. Its
 * avatar comes from the local bitmap cache, then from the contact photo cache, then from a skin
 * default. Taps, long presses and the add row go to the shared listener field, which the click
 * listener classes read when they fire, so it can be set after binding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;
import java.util.List;

public final class HeartListAdapter extends RecyclerView.Adapter {
    /**
     * When true, one extra position after the last entity holds the add row.
     */
    private boolean showAddItem;
    HeartEntityListener listener;
    /**
     * Entity rows follow list order, so an entity row's position equals its list index.
     */
    List<HeartEntity> entities = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        int type = this.getItemViewType(position);
        if (type == 0) {
            HeartEntity entity = entities.get(position);
            // A null entry binds nothing, so a recycled row keeps its previous text, avatar and
            // listeners.
            if (entity != null) {
                String name = ConnectSettingStore.getSetting(entity.getFollowPhone());
                // An empty or missing name, or the placeholder stored for an unknown number, falls
                // back to showing the phone itself.
                if ("".equals(name) || name == null || "陌生号码".equals(name)) {
                    name = entity.getFollowPhone();
                }

                // Initial-data rows always show the phone and the own-profile icon, even when a
                // stored name exists.
                if (entity.isInitData()) {
                    name = entity.getFollowPhone();
                    RoundImageView imageView = viewHolder.avatar;
                    AppHolder instance = AppHolder.instance;
                    imageView.setImageDrawable(
                            SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("home_ic_my"));
                } else {
                    // Lookup order is the cached bitmap for the phone, then the contact photo by
                    // its cache key, else the default icon. A null key skips the contact lookup.
                    Bitmap image = LocalImageLoader.loadCachedBitmap(entity.getFollowPhone());
                    if (image != null) {
                        viewHolder.avatar.setImageBitmap(image);
                    } else {
                        CacheKey contactKey = ImageLoader.phoneContactKey(entity.getFollowPhone());
                        if (contactKey != null) {
                            image = ImageLoader.get(contactKey);
                            if (image != null) {
                                viewHolder.avatar.setImageBitmap(image);
                            } else {
                                RoundImageView imageView = viewHolder.avatar;
                                AppHolder instance = AppHolder.instance;
                                imageView.setImageDrawable(
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("setting_my_default_item_icon"));
                            }
                        } else {
                            RoundImageView imageView = viewHolder.avatar;
                            AppHolder instance = AppHolder.instance;
                            imageView.setImageDrawable(
                                    SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("setting_my_default_item_icon"));
                        }
                    }
                }

                viewHolder.nick.setText(name);
                viewHolder.redDot.setVisibility(entity.isHasNewMsg() ? View.VISIBLE : View.GONE);
                // Both listeners are set again on every bind, so a recycled row never reports its
                // old entity.
                viewHolder.itemView.setOnClickListener(new ItemClickListener(this, entity));
                viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, entity));
            }
        } else if (1 == type) {
            TextView textView = viewHolder.nick;
            AppHolder instance = AppHolder.instance;
            textView.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("hc_item_add_tips"));
            viewHolder.redDot.setVisibility(View.GONE);
            RoundImageView imageView = viewHolder.avatar;
            AppHolder instance1 = AppHolder.instance;
            imageView.setImageDrawable(
                    SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("home_ic_add"));
            viewHolder.itemView.setOnClickListener(new AddItemClickListener(this));
            // The long-click listener is cleared because a recycled entity row would otherwise
            // still report a removal from the add row.
            viewHolder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppHolder instance = AppHolder.instance;
        LayoutInflater inflater = SkinManager.getCurrentSkin(AppHolder.getContext()).getInflater();
        AppHolder instance1 = AppHolder.instance;
        // Every view type inflates the same skin layout; the add row and entity rows differ only
        // in how they are bound.
        View inflate = inflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutResId("hc_home_list_item_layout"), parent, false);

        return new UserViewHolder(this, inflate);
    }

    HeartListAdapter(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the position just past the list is type 1. Example: three entities give types 0, 0,
        // 0, and type 1 at position 3 when the add row is on. With it off, getItemCount never
        // reaches that position.
        return position == entities.size() ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return showAddItem ? entities.size() + 1 : entities.size();
    }
}
