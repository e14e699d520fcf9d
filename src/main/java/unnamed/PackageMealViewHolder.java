/*
 * Holds one recommended-package row for PackageMealAdapter, looking up its icon text, name, price
 * and buy button once per holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.lt.R;

public final class PackageMealViewHolder extends RecyclerView.ViewHolder {
    final PackageMealAdapter adapter;
    TextView iconView;
    TextView nameView;
    TextView priceView;
    Button buyButton;

    public PackageMealViewHolder(PackageMealAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The icon view is looked up as a TextView; the adapter sets the package's flow size on
        // it.
        iconView = (TextView) itemView.findViewById(R.id.icon_iv);
        nameView = (TextView) itemView.findViewById(R.id.cellular_package_name);
        priceView = (TextView) itemView.findViewById(R.id.cellular_package_price);
        buyButton = (Button) itemView.findViewById(R.id.cellular_buy_btn);
    }
}
