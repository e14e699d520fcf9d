/*
 * Holds the footer row of the home list, a plain TextView whose text HomeAdapter sets directly
 * through itemView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FooterViewHolder extends RecyclerView.ViewHolder {

    FooterViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.homeAdapter = adapter;
    }
    final HomeAdapter homeAdapter;
}
