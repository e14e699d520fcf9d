/*
 * Lets a recycled row reuse its title and icon views without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The child views of one list row, kept as the row's tag.
 */
final class ScanItemHolder {
    TextView title;
    ImageView icon;
}
