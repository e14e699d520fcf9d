/*
 * Holds a row's two text views for BasisListAdapter's view recycling.
 */
package unnamed;

import android.widget.TextView;

final class BasisListViewHolder {
    TextView nameNumberView;
    TextView dateView;

    BasisListViewHolder() {
        super();
    }
}
