/*
 * Caches one log row's dot, type, date and description views, plus the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SurfLogHolder {
    public ImageView pointIcon;
    public TextView descText; //内容详情
    public TextView typeText;
    public TextView dateText;
    final SurfLogAdapter adapter;

    SurfLogHolder(SurfLogAdapter adapter) {
        this.adapter = adapter;
    }
}
