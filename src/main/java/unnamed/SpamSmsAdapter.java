/*
 * Lists stored spam SMS records, each with an unread marker, the sender number and optional
 * contact name, the time, and the body prefixed by its block reason. setEntities swaps the list
 * and triggers a redraw, and getView recycles rows through a SpamSmsViewHolder kept in the view
 * tag. Skin resources are looked up by name on every bind. The list must be non-null, since
 * getCount reads its size directly.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.DateFormatUtil.Format;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

import java.util.List;

public final class SpamSmsAdapter extends BaseAdapter {
    private Context context;
    private List<SpamSmsEntity> entities;

    public SpamSmsAdapter(Context context, List<SpamSmsEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public final void setEntities(List<SpamSmsEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return entities.size();
    }

    @Override
    public final Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SpamSmsViewHolder holder;
        if (convertView == null) {
            // A holder is created only for a freshly inflated row; recycled rows reuse the one in
            // their tag.
            holder = new SpamSmsViewHolder(this);
            convertView = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater().inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("filter_sms_log_list_item_layout"), null);
            holder.pointView = (ImageView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("point"));
            holder.addressView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("address"));
            holder.bodyView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("body"));
            holder.dateView = (TextView) convertView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("date"));
            convertView.setTag(holder);
        } else {
            holder = (SpamSmsViewHolder) convertView.getTag();
        }

        SpamSmsEntity entity = entities.get(position);
        // Unread rows (0) get the orange point; any other readState gets the gray one.
        if (entity.readState == 0) {
            holder.pointView.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("tp_point_orange"));
        } else {
            holder.pointView.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("tp_point_gray"));
        }
        String name = ContactHelper.getInstance(this.context).findContactName(entity.address);
        // E.g. address 12345 with contact name A renders as "12345(A)", with no space, and an
        // empty name leaves just "12345".
        String addressAndName = EmptyChecks.isEmptyText(name) ? entity.address : entity.address + "(" + name + ")";
        holder.addressView.setText(addressAndName);
        holder.dateView.setText(DateFormatUtil.format(Format.yyyy_MM_dd_HH_mm_ss, entity.date));

        // the message body comes from the sender, so it is escaped before being rendered as HTML
        if (AppConfig.enabled && 2 == SkinThemeHelper.getInstance().getSkinType()) {
            // The two branches differ only in the color literal of the bold reason tag, chosen by
            // the config flag and skin type 2.
            String string = "<font color='" + "#be4bdfff" + "'><b>[" + entity.block_reason.getValue() + "]</b></font>" + TextUtils.htmlEncode(entity.body);
            // fromHtml turns the markup into a bold colored "[reason]" span followed by the
            // escaped body as plain text.
            holder.bodyView.setText(Html.fromHtml(string));
        } else {
            String string = "<font color='" + "#000000" + "'><b>[" + entity.block_reason.getValue() + "]</b></font>" + TextUtils.htmlEncode(entity.body);
            holder.bodyView.setText(Html.fromHtml(string));
        }
        return convertView;
    }
}
