/*
 * Caches the name and address text views of one POI result row.
 */
package unnamed;

import android.widget.TextView;

final class PoiViewHolder {
    TextView nameView;
    TextView addressView;
}
