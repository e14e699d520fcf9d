/*
 * Caches the name and category text views of one virus list row.
 */
package unnamed;

import android.widget.TextView;

/**
 * {@link NetVirusAdapter} 的ViewHolder
 *
 */
final class VirusViewHolder {
    public TextView nameView;
    public TextView typeView;

}
