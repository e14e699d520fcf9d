/*
 * Holds one result row's views, so a recycled row can be rebound without searching its view tree
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List中，每条查杀结果的ViewHolder
 */
final class ScanResultRowHolder {

    /**
     * Caches one row's views. A row shows either headerView or layoutView.
     */
    ScanResultRowHolder() {
    }

    View layoutView;

    TextView headerView;

    TextView nameView;

    TextView timeView;

    ImageView iconView;
}
