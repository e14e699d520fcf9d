/*
 * Keeps one contact row's views, looked up once when ContactListAdapter inflates the row and
 * stored as its tag for later binds.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;

final class ContactViewHolder2 {
    public TextView nameView;
    public TextView numberView;
    public CheckBox checkBox;
    public RoundImageView avatarView;
    public TextView sectionLabel;
    private ContactViewHolder2() {
    }

    /**
     * Package-level constructor; the byte argument is ignored.
     */
    ContactViewHolder2(byte b) {
        this();
    }

}
