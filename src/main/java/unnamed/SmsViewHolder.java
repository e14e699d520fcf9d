/*
 * Holds the four views of one SMS list item so SmsCursorAdapter can bind them without repeated
 * lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class SmsViewHolder {
    public CheckBox checkBox;
    public TextView numberView;
    public TextView bodyView;
    public TextView dateView;
}
