/*
 * Handles a tap on the adapter's trailing add row by asking the adapter's listener, when one is
 * set, for a refresh.
 */
package unnamed;

import android.view.View;

final class AddItemClickListener implements View.OnClickListener {
    final HeartListAdapter adapter;

    AddItemClickListener(HeartListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.listener != null) {
            adapter.listener.onRefreshRequested();
        }
    }
}
