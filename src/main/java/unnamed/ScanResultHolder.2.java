package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List中，每条查杀结果的ViewHolder
 */
final class ScanResultHolder {

    /**
     * Caches one row's views. A row shows either headerView or layoutView.
     */
    ScanResultHolder() {
    }

    View layoutView;

    TextView headerView;

    TextView nameView;

    TextView timeView;

    ImageView iconView;
}
