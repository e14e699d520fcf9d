/*
 * Holds the five text views of one traffic list row, kept as the row view's tag so TrafficAdapter
 * can reuse them.
 */
package unnamed;

import android.widget.TextView;

final class ItemViewHolder {

	TextView pkgNameView;

	TextView valueView;

	TextView timeView;

	TextView tagView;

	TextView imsiView;

	final TrafficAdapter owner;

	ItemViewHolder(TrafficAdapter owner) {
		this.owner = owner;
	}
}
