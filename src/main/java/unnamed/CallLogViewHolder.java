/*
 * Per-row holder for one call-log item's icon and four text views, bound to the CallLogAdapter
 * that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder {
    public ImageView icon;

    public TextView numberView;

    public TextView typeView;

    public TextView timeView;

    public TextView nameView;

    final CallLogAdapter owner;

    CallLogViewHolder(CallLogAdapter adapter) {
        this.owner = adapter;
    }
}
