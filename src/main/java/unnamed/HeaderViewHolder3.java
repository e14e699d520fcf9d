/*
 * Holds the title view of one InstalledAppAdapter section header.
 */
package unnamed;

import android.widget.TextView;

final class HeaderViewHolder3 {

    final InstalledAppAdapter adapter;
    TextView titleView;

    HeaderViewHolder3 (InstalledAppAdapter adapter) {
        this.adapter = adapter;
    }
}
