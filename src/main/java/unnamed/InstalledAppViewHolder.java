/*
 * Caches the child views of one InstalledAppAdapter row, found once at inflation and reused while
 * the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InstalledAppViewHolder {

    final InstalledAppAdapter adapter;
    TextView nameView; // 应用的名称
    TextView moreView; // 应用的更多信息
    TextView timeView; // 应用的安装时间
    ImageView iconView; // 图标
    ImageView moreIconView; // 更多
    RelativeLayout moreLayout; // 更多或者卸载布局,既是更多也是卸载控件
    View dividerView;
    /**
     * May be null; getView checks it before each use.
     */
    View addLayout;

    InstalledAppViewHolder (InstalledAppAdapter adapter) {
        this.adapter = adapter;
    }
}
