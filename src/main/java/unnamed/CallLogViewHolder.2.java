package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class CallLogViewHolder {

    public CheckBox checkBox;
    public TextView nameView;
    public TextView numberView;
    public TextView dateView;

    private CallLogViewHolder() {
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    CallLogViewHolder(byte b) {
        this();
    }

}
