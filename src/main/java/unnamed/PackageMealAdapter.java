/*
 * Shows recommended packages, with category title rows mixed into the same list. The constructor
 * inserts one shared placeholder item at position 0 and, for longer lists, at position 2.
 * getItemViewType marks those two positions as titles by position alone, and binding reads package
 * data from the list at the same index. The buy button only records a statistic and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.lt.R;

import java.util.List;

public final class PackageMealAdapter extends RecyclerView.Adapter {
    public List<RecommendPackage> packages;
    private final RecommendPackage headerItem = new RecommendPackage();

    public PackageMealAdapter(List<RecommendPackage> packages) {
        this.packages = packages;
        addHeaders();
    }

    /**
     * Each call inserts again. For example, [A, B, C] becomes [H, A, B, C], then [H, A, H, B, C];
     * [A] becomes [H, A] and stops; an empty list stays empty.
     */
    public void addHeaders() {
        int size = packages.size();
        if (size <= 0)
            return;

        packages.add(0, headerItem);

        size = packages.size();
        if (size <= 2)
            return;

        packages.add(2, headerItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 35) { // 分类标题
            return new CategoryViewHolder(this,
                    LayoutInflater.from(context).inflate(R.layout.cl_package_category_layout, parent, false));
        } else {
            return new PackageMealViewHolder(this,
                    LayoutInflater.from(context).inflate(R.layout.cl_package_item_layout, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 gets the special-recommendation heading; the other title row, at 2, gets the
        // general one.
        if (holder instanceof CategoryViewHolder) { //分隔或头部
            if (position == 0)
                ((TextView) holder.itemView).setText(R.string.cl_package_category_recommend_specially);
            else
                ((TextView) holder.itemView).setText(R.string.cl_package_category_recommended);
        } else {//包月
            // Headers occupy real list slots, so the position indexes packages directly. A new
            // click listener is set on each bind, replacing the one left by the holder's previous
            // row.
            final RecommendPackage packageMeal = packages.get(position);
            ((PackageMealViewHolder)holder).nameView.setText(packageMeal.name);
            ((PackageMealViewHolder) holder).priceView.setText(
                    holder.itemView.getContext().getString(R.string.cl_package_price, packageMeal.price));
            ((PackageMealViewHolder) holder).iconView.setText(packageMeal.flowSize);

            ((PackageMealViewHolder) holder).buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    StatisticsType.BuyTrafficMeal.hit();
                    Toast.makeText(v.getContext(), "演示版本，暂不支持该功能", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        // The type depends only on position, matching where addHeaders places the header item.
        switch (position) {
            case 0:
            case 2:
                viewType = 35; // 分类标题
                break;
            default:
                viewType = 37; // 套餐条目
                break;
        }

        return viewType;
    }

    @Override
    public final int getItemCount() {
        return packages.size();
    }

}
