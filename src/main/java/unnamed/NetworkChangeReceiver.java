/*
 * Listens for connectivity changes and package installs at the highest priority. Every
 * connectivity change posts a traffic record request. When the Check_Net_Function_Enable setting
 * is on, two more things can happen. A change that leaves Wi-Fi connected starts a Wi-Fi check,
 * and a newly added package other than this app starts an app check. Both checks go through
 * CommonService with the actions that ScanEventHandler handles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.common.utils.Network;

public final class NetworkChangeReceiver extends ActionHandler {
    private static String[] ACTIONS = new String[]{"android.intent.action.PACKAGE_ADDED", "android.net.conn.CONNECTIVITY_CHANGE"};

    @Override
    public final String[] getActions() {
        return NetworkChangeReceiver.ACTIONS;
    }

    @Override
    public final void onAction(Context context, Intent intent) {
        final String action = intent.getAction();
        // This runs before and apart from the setting check, so traffic records are sent even when
        // the check feature is off.
        if (action.equals(ACTIONS[1])) {
            HttpClientHelper.postJson(SmsTrafficHelper.buildTrafficRecordRequest(), new CommitTrafficCallback(), null);
        }
        if (HomeConfigStore.getInstance().config.get("Check_Net_Function_Enable", false)) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                if (Network.isWifiConnected(context)) {
                    Intent intent2 = new Intent(context, CommonService.class);
                    intent2.setAction("ns_wifi");
                    context.startService(intent2);
                }
            } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                final String encodedSchemeSpecificPart = intent.getData().getEncodedSchemeSpecificPart();
                // For a package intent the scheme-specific part is the package name. A blank name
                // or this app's own install starts nothing.
                if (!EmptyChecks.isEmptyText(encodedSchemeSpecificPart) && !encodedSchemeSpecificPart.equals(context.getPackageName())) {
                    Intent intent3 = new Intent(context, CommonService.class);
                    intent3.setAction("ns_app");
                    intent3.putExtra("package_name", encodedSchemeSpecificPart);
                    context.startService(intent3);
                }
            }
        }
    }

    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }
}
