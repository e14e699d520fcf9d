/*
 * Opens the detail screen for a tapped installed-app row and records an AppDetail statistics hit.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.common.statistics.StatisticsType;

public final class AppItemClickListener implements AdapterView.OnItemClickListener {

    final InstalledAppsDelegate outer;

    public AppItemClickListener(InstalledAppsDelegate activity) {
        outer = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, @SuppressWarnings("unused") View view, int position, @SuppressWarnings("unused") long id) {
        // The provider keeps only the position and this listener, and reaches the app list through
        // outer.outer.
        IntentFactory.startIntentProvider(outer
                .getAttachedContext(), new AppDetailIntentProvider(this, position));
        StatisticsType.AppDetail.hit();
    }
}
