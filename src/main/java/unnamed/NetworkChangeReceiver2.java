/*
 * Broadcast handler owned by the speed-test screen that reacts to connectivity changes. It swaps
 * the dial image for Wi-Fi or mobile data. When the network is gone while a test runs, it stops
 * the test, clears the fragment's testing flag and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;

final class NetworkChangeReceiver2 extends ActionHandler {
    final String[] actions = {ConnectivityManager.CONNECTIVITY_ACTION};
    final NetworkSpeedFragment fragment;

    NetworkChangeReceiver2(NetworkSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String[] getActions() {
        return actions;
    }

    @Override
    public final void onAction(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.debug(NetworkSpeedFragment.TAG, "handleBroadcast: " + action);
        // When neither Wi-Fi nor mobile data is connected, the dial image is left as it was.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (Network.isWifiConnected(AppHolder.getContext())) {
                Drawable dialBg = fragment.skin.getDrawable("speed_main_dial_wifi");
                fragment.viewDelegate.dialView.setImageDrawable(dialBg);
            } else if (Network.isMobileConnected(AppHolder.getContext())) {
                Drawable dialBg = fragment.skin.getDrawable("speed_main_dial_mobile");
                fragment.viewDelegate.dialView.setImageDrawable(dialBg);
            }
            // testing is cleared only after stopTest, because stopTest does nothing once the flag
            // is false.
            if (!Network.isNetworkConnected(AppHolder.getContext()) && fragment.testing) {
                fragment.stopTest();
                fragment.testing = false;
                String msg = fragment.skin.getString("network_speed_network_change_msg");
                Toast.makeText(AppHolder.getContext(), msg, Toast.LENGTH_SHORT)
                        .show();
            }


        }
    }

    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }
}
