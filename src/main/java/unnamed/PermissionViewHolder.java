/*
 * Caches one permission row's icon and description views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class PermissionViewHolder {
    public ImageView icon;
    public TextView description;
}
