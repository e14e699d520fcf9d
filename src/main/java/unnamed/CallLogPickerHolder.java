/*
 * Holds the check box and three text views of one picker row; callers fill the public fields after
 * inflating the row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class CallLogPickerHolder {

    public CheckBox checkBox;
    public TextView nameView;
    public TextView numberView;
    public TextView dateView;

    private CallLogPickerHolder() {
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    CallLogPickerHolder(byte b) {
        this();
    }

}
