/*
 * Holds the agreed flag that AgreementAcceptTask resets, plus two static helpers: one passes a
 * permission list to AppNavigator, the other opens the bundled protocol page in
 * CommonLoadUrlActivity from the top activity.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

public final class UserAgreementBinder implements DataBinder {
    public static void launchWithArgs(String[] permissions){
        AppNavigator.getInstance().requestPermissions(permissions);
    }
    public static void openProtocolPage() {
        Intent  intent = new Intent(ActivityStack.getInstance().getTopActivity(), CommonLoadUrlActivity.class);
        intent.putExtra("isSystemMessage", false);
        intent.putExtra("system_url", "file:///android_asset/html/protocol.html");
        AppNavigator.getInstance().startActivity2(intent);
    }

    public boolean agreed;
}
