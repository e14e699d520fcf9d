/*
 * Row view cache for ScanProgressAdapter: the finished and in-progress indicators, the name label
 * and the icon.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List中，每条查杀进度的ViewHolder
 */
final class ProgressHolder {


    ProgressHolder() {
    }

    /**
     * 扫描完成
     */
    View finishView;

    /**
     * 扫描中
     */
    View progressView;

    TextView labelView;

    ImageView iconView;
}
