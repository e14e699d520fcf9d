/*
 * Shows one row per package detail: an optional title, the name, total and remaining bytes, and
 * the remaining share as a bar and a percentage. It renders the list it was given, which its owner
 * may change before notifying it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.cellular.CellularPackageDetailEntity;

import java.util.List;

public final class PackageDetailAdapter extends RecyclerView.Adapter {

    List<CellularPackageDetailEntity> entities;

    public PackageDetailAdapter(List<CellularPackageDetailEntity> entities) {
        this.entities = entities;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageDetailViewHolder detailHolder = (PackageDetailViewHolder) holder;
        CellularPackageDetailEntity entity = entities.get(position);

        String info = entity.additionInfo;
        // Both branches set visibility because row holders are reused; a null info must hide a
        // title left by an earlier row.
        if (info != null) {
            detailHolder.titleView.setText(info);
            detailHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            detailHolder.titleView.setVisibility(View.GONE);
        }

        detailHolder.nameView.setText(entity.packageName);

        detailHolder.sumView.setText(ByteSizeFormatter.formatBytes(entity.total));

        //刷新剩余数据量
        detailHolder.restView.setText(ByteSizeFormatter.formatBytes(entity.rest));

        // Remaining share in whole percent: rest 300 of total 1200 gives 25. A total of 0 or less
        // leaves 0 instead of dividing.
        int progress = 0;
        if (entity.total > 0) {
            progress = (int) (entity.rest * 100L / entity.total);
        }

        //刷新进度
        detailHolder.progressBar.setProgress(progress);
        detailHolder.percentView.setText(String.valueOf(progress) + "%");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageDetailViewHolder(this,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_package_item_detail_layout, parent, false));
    }

    @Override
    public final int getItemCount() {
        return entities.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Notifies removal of all old rows, then one insertion per new row: 3 old and 2 new entries
     * give a removal of range 0 to 3, then insertions at 0 and 1.
     */
    public final void replaceEntities(List<CellularPackageDetailEntity> detailList) {
        int removed = entities.size();
        entities.clear();
        notifyItemRangeRemoved(0, removed);
        for (CellularPackageDetailEntity detail : detailList) {
            entities.add(detail);
            notifyItemInserted(entities.size() - 1);
        }
    }
}
