/*
 * Holds one category-title row of PackageMealAdapter; the row view is the TextView that the
 * adapter fills in.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    final PackageMealAdapter adapter;

    public CategoryViewHolder(PackageMealAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
