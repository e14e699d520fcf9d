/*
 * Holds the views of one row so they are looked up once and reused when the row is bound again; it
 * has no behavior of its own.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.component.dialog.MaterialProgress;
import com.soldabex.safe.component.ui.RoundImageView;

final class HeartViewCache {
    TextView timeView;
    LinearLayout actionRow;
    TextView subtitleView;
    TextView statusView;
    LinearLayout footerRow;
    TextView titleView;
    LinearLayout rowContainer;
    public Button actionButton;
    public TextView countView;
    public MaterialProgress progressBar;
    public TextView speedView;
    public TextView sizeView;
    ImageView iconLeft,iconRight;
    RoundImageView avatarView;
    TextView nameView;

    HeartViewCache() {
    }
}
