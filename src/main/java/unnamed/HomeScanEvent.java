/*
 * Reacts to home screen click events. When the clicked view id, passed as the first event
 * argument, is the internet scan entry, it records a statistics hit and opens NsMainActivity from
 * the application context.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.netguard.netsafe.presenter.NsMainActivity;

public final class HomeScanEvent extends EventListener {
    @Override
    public final String getName() {
        return "home_click";
    }

    @Override
    public final void onEvent(Event event) {
        if ((int) event.getArgs()[0] == R.id.home_main_internet_scan_vg) {
            StatisticsType.NetSafe.hit();
            Intent intent = new Intent(AppHolder.getContext(), NsMainActivity.class);
            intent.setFlags(268435456);
            AppHolder.getContext().startActivity(intent);
        }
    }
}
