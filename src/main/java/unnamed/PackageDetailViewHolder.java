/*
 * Holds one package-detail row for PackageDetailAdapter, with its title, name, sum, remaining,
 * progress bar and percent views.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.lt.R;

public final class PackageDetailViewHolder extends RecyclerView.ViewHolder {
    final PackageDetailAdapter adapter;
    TextView titleView;
    TextView nameView;
    TextView sumView;
    TextView restView;
    ProgressBar progressBar;
    TextView percentView;

    public PackageDetailViewHolder(PackageDetailAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Looks each child view up once, when the holder is created, so binding only sets values;
        // the layout must contain every id or the field is null.
        titleView = (TextView) itemView.findViewById(R.id.tv_package_title);
        nameView = (TextView)itemView.findViewById(R.id.tv_package_name);
        sumView = (TextView)itemView.findViewById(R.id.tv_sum);
        restView = (TextView)itemView.findViewById(R.id.tv_rest);
        progressBar = (ProgressBar)itemView.findViewById(R.id.pb_rest_amount);
        percentView = (TextView)itemView.findViewById(R.id.tv_rest_percent);
    }
}
