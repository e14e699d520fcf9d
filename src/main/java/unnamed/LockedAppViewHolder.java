/*
 * Row view for LockedAppAdapter, where a tap on the whole row acts on its entry. The entry is
 * removed from the adapter's list first, then deleted from or inserted into LockedAppDao depending
 * on editMode, so in either mode the row leaves the list. After the change the delegate shows its
 * empty view if nothing is left, and the whole list is redrawn.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

final class LockedAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView icon;
    TextView nameView;
    TextView timeView;
    TextView actionView;
    final LockedAppAdapter adapter;
    public LockedAppViewHolder(LockedAppAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(ResourceUtil.getId("al_item_app_icon_iv"));
        nameView = (TextView) view.findViewById(ResourceUtil.getId("al_item_app_name_tv"));
        timeView = (TextView) view.findViewById(ResourceUtil.getId("al_item_time_tv"));
        actionView = (TextView) view.findViewById(ResourceUtil.getId("al_item_action_tv"));
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION; returning avoids calling
        // remove(-1) on the list.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AppLockEntry entry = adapter.entries.remove(position);
        if (adapter.editMode == 0) {
            // 移除
            LockedAppDao.getInstance().removeLockedApp(entry);
            StatisticsType.AlTargetRemove.hit();
        } else {
            // 添加
            LockedAppDao.getInstance().insertLockedApp(entry);
            TabPageActivity attachedContext = (TabPageActivity) adapter.delegate.getAttachedContext();
            attachedContext.pendingPosition = -1;
            StatisticsType.AlTargetAdd.hit();
        }
        
        // Checked after the removal, so tapping the last row switches to the empty view.
        if (adapter.entries.size() == 0) {
            adapter.delegate.showEmptyView();
        }
        // Rebinds every row, because the removal shifted the positions of the rows after it.
        adapter.notifyDataSetChanged();
    }
}
