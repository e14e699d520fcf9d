/*
 * Feeds a list of per-app traffic records to a list view, one row per record with package name,
 * mobile bytes, time, tag and IMSI. A row is inflated from the skinned layout only when no
 * recycled view is offered. Its views are then cached in an ItemViewHolder on the row's tag, so
 * reused rows skip the id lookups.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.Date;
import java.util.List;

public final class TrafficAdapter extends BaseAdapter {
	Context context;

	List<AppTrafficRecord> items;

	public TrafficAdapter(Context context, List<AppTrafficRecord> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns null for a position past the end or for a null list, instead of throwing.
	 */
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position) : null;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * The position is the id, so ids do not stay with a record if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder(this);
			SkinProxy skin = SkinManager.getProxy(AppHolder.getContext());
			// The layout and every view id are looked up in the skin by name, so the skin must
			// define "traffic_item" and each "tv_traffic_*" id.
			convertView = LayoutInflater.from(context).inflate(skin.getLayoutId("traffic_item"), null);
			itemViewHolder.pkgNameView = (TextView) convertView.findViewById(skin.getViewId("tv_traffic_pkgName"));
			itemViewHolder.valueView = (TextView) convertView.findViewById(skin.getViewId("tv_traffic_value"));
			itemViewHolder.timeView = (TextView) convertView.findViewById(skin.getViewId("tv_traffic_time"));
			itemViewHolder.tagView = (TextView) convertView.findViewById(skin.getViewId("tv_traffic_tag"));
			itemViewHolder.imsiView = (TextView) convertView.findViewById(skin.getViewId("tv_traffic_imsi"));
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}

		AppTrafficRecord item = items.get(position);

		final ItemViewHolder _actualViewHolder = itemViewHolder;
		_actualViewHolder.pkgNameView.setText(item.pkgName);
		_actualViewHolder.valueView.setText(ByteSizeFormatter.formatBytes(item.mobile));
		// The record's time is wrapped in a new Date and printed to the second on a 24-hour clock.
		String dateString = DateUtils.formatDate(new Date(item.time.getTime()), "yyyy-MM-dd HH:mm:ss");
		_actualViewHolder.timeView.setText(dateString);
		_actualViewHolder.tagView.setText(String.format("%d", item.tag));
		String imsi = item.imsi;
		// TextUtils.isEmpty also covers null, so a missing IMSI shows as an empty field.
		_actualViewHolder.imsiView.setText(TextUtils.isEmpty(imsi) ? "" : imsi);
		return convertView;
	}
}
