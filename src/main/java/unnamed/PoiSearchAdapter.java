/*
 * Lists POI search results, one row per PoiInfo showing its name and address. Rows are inflated
 * from the current skin and keep a PoiViewHolder in the view tag for reuse. setData replaces the
 * whole list and triggers a redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class PoiSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiInfo> pois;
    private Context context;

    public PoiSearchAdapter(Context context, List<PoiInfo> pois) {
        this.context = context;
        this.pois = pois;
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows a new result list. */
    public void setData(List<PoiInfo> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // pois must not be null, or counting fails on the next layout.
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkinProxy sp = SkinManager.getCurrentSkin(AppContext.getContext());
        PoiViewHolder poiVh;
        // A recycled row already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = sp.inflate("hc_serach_info_item_layout");
            poiVh = new PoiViewHolder();
            poiVh.nameView = (TextView) convertView.findViewById(sp.getId("tv_name"));
            poiVh.addressView = (TextView) convertView.findViewById(sp.getId("tv_address"));
            convertView.setTag(poiVh);
        } else {
            poiVh = (PoiViewHolder) convertView.getTag();
        }
        poiVh.nameView.setText(pois.get(position).name);
        poiVh.addressView.setText(pois.get(position).address);

        return convertView;
    }

}
