/*
 * Caches one spam SMS row's views for SpamSmsAdapter recycling and keeps a reference to the
 * adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SpamSmsViewHolder {
    public ImageView pointView;
    public TextView addressView;
    public TextView dateView;
    public TextView bodyView;

    final SpamSmsAdapter adapter;

    SpamSmsViewHolder(SpamSmsAdapter adapter) {
        this.adapter = adapter;
    }
}
