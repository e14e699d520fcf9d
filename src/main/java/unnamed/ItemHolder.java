/*
 * Caches the icon, name and time views of one row so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * List中，每条查杀结果的ViewHolder
 */
final class ItemHolder {
    ItemHolder() {
    }

    ImageView iconView;

    TextView nameView;

    TextView timeView;
}
