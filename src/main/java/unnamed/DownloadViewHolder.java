/*
 * Caches one download row's views and its ListIconCallback, so recycled rows skip lookups and keep
 * their icon callback.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadViewHolder {

    final DownloadListAdapter adapter;
    TextView nameView;
    TextView versionView;
    TextView sizeView;
    RelativeLayout downLayout;
    ImageView iconView;
    ListIconCallback iconCallback;

    DownloadViewHolder (DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
