/*
 * Feeds a list view with BasisListEntity rows, each showing a number, an optional resolved name
 * and a formatted time. setEntities swaps the backing list and triggers a redraw. getView reuses
 * row views through a BasisListViewHolder kept in the view tag, and resolves names through the
 * ContactHelper fetched once in the constructor. A null list gives zero rows.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.DateFormatUtil.Format;
import com.soldabex.safe.module.tpsafe.model.entity.BasisListEntity;

import java.util.List;

public final class BasisListAdapter extends BaseAdapter {
    /**
     * May be null; getCount and getEntity treat null as an empty list.
     */
    List<BasisListEntity> entities;
    ContactHelper nameCache;

    @Override
    public final Object getItem(int position) {
        return getEntity(position);
    }

    public BasisListAdapter(List<BasisListEntity> entities) {
        this.entities = entities;
        this.nameCache = ContactHelper.getInstance(AppHolder.getContext());
    }

    public final void setEntities(List<BasisListEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return entities != null ? entities.size() : 0;
    }

    public final BasisListEntity getEntity(int position) {
        // Returns null only when the list is null; an out-of-range position fails inside List.get.
        return entities != null ? entities.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when setEntities reorders the
        // list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final BasisListViewHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so layout params on the item's root are not applied;
            // the holder is built only for fresh views and cached in the tag.
            convertView = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("tp_basis_list_item_layout"), null);
            holder = new BasisListViewHolder();
            holder.nameNumberView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_harass_basis_name_and_number"));
            holder.dateView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_harass_basis_date"));
            convertView.setTag(holder);
        } else {
            holder = (BasisListViewHolder) convertView.getTag();
        }
        final BasisListEntity entity = getEntity(position);
        String address = entity.number;
        // A contact name is preferred; when the lookup returns the fixed unknown-number label, the
        // entity's own name is used instead.
        String name = nameCache.getContactName(address).equals("陌生号码") ? entity.name : nameCache.getContactName(address);
        // The name is appended only if it is non-empty and differs from both the number and the
        // label, e.g. number 12345 with name A renders as "12345 (A)", otherwise just "12345".
        if (!TextUtils.isEmpty(name) && !name.equals(address) && !name.equals("陌生号码")) {
            holder.nameNumberView.setText(address + " (" + name + ")");
        } else {
            holder.nameNumberView.setText(address);
        }

        // A zero time is replaced by the current clock time rather than being formatted as the
        // epoch.
        if (entity.time == 0) {
            holder.dateView.setText(DateFormatUtil.format(Format.yyyy$MM$dd_HH_mm, System.currentTimeMillis()));
        } else {
            holder.dateView.setText(DateFormatUtil.format(Format.yyyy$MM$dd_HH_mm, entity.time));
        }
        return convertView;
    }
}
