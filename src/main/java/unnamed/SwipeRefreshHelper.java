/*
 * Posts the change to the layout's message queue so it runs on the UI thread after pending work,
 * calling setRefreshing only when the state differs.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public final class SwipeRefreshHelper {
    public static void setRefreshingSafely(final SwipeRefreshLayout layout, final boolean refreshing) {
        layout.post(new Runnable() {
            @Override
            public final void run() {
                if (refreshing) {
                    if (!layout.isRefreshing()) {
                        layout.setRefreshing(true);
                    }
                } else {
                    if (layout.isRefreshing()) {
                        layout.setRefreshing(false);
                    }
                }
            }
        });
    }
}
