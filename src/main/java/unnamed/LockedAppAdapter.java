/*
 * Binds AppLockEntry rows into a RecyclerView list of apps, each showing an icon, a name and a
 * dot-formatted date from installedTime. editMode chooses the action label and icon: 0 shows
 * delete, any other value shows add. LockedAppViewHolder reads the same field on click to delete
 * or insert the row through LockedAppDao. The entries list is shared with the holders, which
 * remove items from it directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.List;

public final class LockedAppAdapter extends RecyclerView.Adapter {

    // 0: delete mode, 1: add mode
    int editMode = 1;
    List<AppLockEntry> entries;
    AppListDelegate delegate;
    public LockedAppAdapter(List<AppLockEntry> entries, AppListDelegate delegate) {
        this.entries = entries;
        this.delegate = delegate;
    }
    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LockedAppViewHolder holder = (LockedAppViewHolder) viewHolder;
        AppLockEntry entry = entries.get(i);

        // The icon is looked up in ImageLoader under a key built from the package name.
        ScanCacheKey key = ImageLoader.packageIconKey(entry.packageName);
        holder.icon.setImageBitmap(ImageLoader.get(key));
        holder.nameView.setText(entry.appName);
        holder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_dot, entry.installedTime));

        if (editMode == 0) {
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(null, holder.actionView.getResources().getDrawable(ResourceUtil.getDrawableId("al_apps_list_item_action_delete")), null, null);
            holder.actionView.setText(ResourceUtil.getStringId("al_list_action_delete"));
        } else {
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(null, holder.actionView.getResources().getDrawable(ResourceUtil.getDrawableId("al_apps_list_item_action_add")), null, null);
            holder.actionView.setText(ResourceUtil.getStringId("al_list_action_add"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets the adapter so that its click handler can reach entries, editMode and
        // delegate.
        return new LockedAppViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtil.getLayoutId("al_app_locker_item_layout"),viewGroup,false));
    }
}
