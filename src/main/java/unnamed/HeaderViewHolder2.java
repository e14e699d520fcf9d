/*
 * Holds a group header row in the scan result list and expands or collapses that group when
 * tapped. The click edits the adapter's shared items list in place, inserting or removing the
 * group's child entries taken from the ScanResults. It then rebinds everything and flips the
 * header state between 1 and 2.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * @description: 头部组item
 */
final class HeaderViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Shared with the adapter: its items list and groups are read and changed on click.
     */
    final ScanResultAdapter2 adapter;
    TextView infoText;
    ImageView iconView;

    HeaderViewHolder2(ScanResultAdapter2 adapter, View v) {
        super(v);
        this.adapter = adapter;
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        infoText = v.findViewById(proxy.getId("op_scan_item_header_info_tv")); // 头部标签
        iconView = v.findViewById(proxy.getId("op_scan_item_header_drawable_iv"));
        v.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        // NO_POSITION when the holder has no current adapter position; the tap is ignored then.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            CleanItem item = adapter.items.get(position);
            // Only states 1 (children shown, up arrow) and 2 (collapsed, down arrow) react; 0
            // (loading) and 3 (done) ignore taps.
            switch (item.state) {
                case 1:
                    switch (item.type) {
                        case 0:
                            // removeAll drops every entry equal to one in the group list wherever
                            // it sits in items, not just the run after this header.
                            adapter.items.removeAll(adapter.groups.junkItems);
                            break;
                        case 1:
                            adapter.items.removeAll(adapter.groups.cacheItems);
                            break;
                        case 2:
                            adapter.items.removeAll(adapter.groups.apkItems);
                            break;
                        case 3:
                            // The type 3 group is only in the list before Nougat, so on newer
                            // systems the tap flips the state without touching items.
                            if (AndroidCompat.IS_PRE_NOUGAT)
                                adapter.items.removeAll(adapter.groups.residueItems);
                            break;
                        case 4:
                            adapter.items.removeAll(adapter.groups.processItems);
                            break;
                        default:
                            break;
                    }
                    adapter.notifyDataSetChanged();
                    item.state = 2;
                    break;

                case 2:
                    switch (item.type) {
                        case 0:
                            // Children go right after the header, e.g. a header at position 2 with
                            // three children fills positions 3 to 5 and pushes later headers down.
                            adapter.items.addAll(position + 1, adapter.groups.junkItems);
                            break;
                        case 1:
                            adapter.items.addAll(position + 1, adapter.groups.cacheItems);
                            break;
                        case 2:
                            adapter.items.addAll(position + 1, adapter.groups.apkItems);
                            break;
                        case 3:
                            if (AndroidCompat.IS_PRE_NOUGAT)
                                adapter.items.addAll(position + 1, adapter.groups.residueItems);
                            break;
                        case 4:
                            adapter.items.addAll(position + 1, adapter.groups.processItems);
                            break;
                        default:
                            break;
                    }
                    adapter.notifyDataSetChanged();
                    item.state = 1;
                    break;
                default:
                    break;
            }
        }
    }
}
