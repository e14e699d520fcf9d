/*
 * Listens for the platform connectivity-change broadcast and, when Wi-Fi is connected after a
 * change, uploads the stored hourly statistics through StatisticsUploader.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.common.utils.Network;

final class NetworkChangeReceiver3 extends ActionHandler {
    @Override
    public final String[] getActions() {
        return new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
    }

    @Override
    public final void onAction(Context context, Intent intent) {
        if (Network.isWifiConnected(context)) {
            StatisticsUploader.uploadStatistics();
        }
    }
}
