/*
 * Caches a rank row's child views in the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class PointRankViewHolder {
    TextView countView;
    TextView phoneView;
    TextView pointsView;
    RelativeLayout layoutView;
}
