/*
 * Caches the six text views of one history row, filled by LogAdapter.getView on every bind.
 */
package unnamed;

import android.widget.TextView;

/**
 * List中，每条历史的ViewHolder
 */
final class LogHolder {

    LogHolder() {
    }

    TextView timeView;

    TextView resultView;

    TextView countView;

    TextView virusTitleView;

    TextView pseudoCountView;

    TextView pseudoTitleView;
}
