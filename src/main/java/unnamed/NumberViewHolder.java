package unnamed;

import android.widget.TextView;

/**
 * Caches the two text views of a number row and is kept in the row view's tag.
 */
final class NumberViewHolder {

    TextView phoneText;
    TextView timeText;

    NumberViewHolder() {
    }
}
