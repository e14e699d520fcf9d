/*
 * Caches the four child views of one contacts row; it is stored as the row's tag so recycled rows
 * skip the lookups.
 */
package unnamed;

import android.widget.TextView;

import com.soldabex.safe.component.ui.RoundImageView;

/**
 * Contact view holder
 */
final class ContactViewHolder {
    
    TextView indexView;
    RoundImageView avatarView;
    TextView nameView;
    TextView numberView;
}
