/*
 * Holds one child row of the scan list. Tapping it flips the item's selected flag, updates the
 * check box and posts message 7 to the adapter's handler with the size change.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * @description: 子item
 */
final class SubItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    // 视图
    ImageView iconView; // 图标
    TextView appInfoText; // 名字
    TextView sizeText; // 大小
    CheckBox selectBox; // 垃圾选中复选框

    // 主适配器
    final ScanResultAdapter2 adapter;

    SubItemViewHolder(ScanResultAdapter2 adapter, View v) {
        super(v);
        this.adapter = adapter;
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        iconView = v.findViewById(proxy.getId("op_subitem_icon_iv"));
        appInfoText = v.findViewById(proxy.getId("op_subitem_app_info_tv"));
        sizeText = v.findViewById(proxy.getId("op_subitem_size_tv"));
        selectBox = v.findViewById(proxy.getId("op_subitem_cb"));
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // Taps on a row with no current adapter position are dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CleanItem item = adapter.items.get(position);
        // The model changes first and the check box follows it.
        item.selected = !item.selected;
        selectBox.setChecked(item.selected);
        // The size is signed so the receiver can keep a running total: selecting a 2048-byte item
        // sends 2048, and deselecting it sends -2048, leaving the total unchanged.
        Message msg = adapter.eventHandler.obtainMessage(7);
        Bundle data = msg.getData();
        if (item.selected) {
            data.putLong("size", item.size);
        } else {
            data.putLong("size", -item.size);
        }
        msg.sendToTarget();
    }
}
