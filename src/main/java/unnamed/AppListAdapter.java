/*
 * Shows a list of app entries in a RecyclerView, each row with an icon, a name and a kill button.
 * onCreateViewHolder inflates the current skin's row layout, and AppViewHolder finds the row's
 * views in it. onBindViewHolder fills those views from the entity at that position. Pressing kill
 * asks the system to end that app's background processes, then drops the entry from the list and
 * redraws.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.module.netguard.antitraffic.model.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Looked up once from the application context and shared by every row's kill button.
     */
    final ActivityManager activityManager;
    /**
     * The kill button changes this list in place, so getItemCount reflects each removal.
     */
    List<SoftEntity> entities;
    private Context context;

    public AppListAdapter(List<SoftEntity> entities, Context context) {
        super();
        this.entities = entities;
        this.context = context;
        this.activityManager = (ActivityManager) AppHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AppViewHolder holder = (AppViewHolder) viewHolder;
        SoftEntity entity = this.entities.get(position);
        holder.icon.setImageBitmap(ImageLoader.get(entity.iconKey));
        holder.name.setText(entity.appName);
        holder.killButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                AppListAdapter.this.activityManager.killBackgroundProcesses(entity.packageName);
                // The entry is removed before notifyDataSetChanged, so the redraw has one row
                // fewer.
                AppListAdapter.this.entities.remove(position);
                AppListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        View view = View.inflate(this.context, skin.getLayout("ns_item_running_traffic_app_layout"), null);
        return new AppViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        return this.entities.size();
    }
}
