/*
 * Holds the guide page's agreement flag and two static helpers that send permission requests and
 * the user-agreement page through AppNavigator.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

public final class AgreementDataBinder implements DataBinder {
    public boolean agreementAccepted;

    public static void requestPermissions(String[] permissions) {
        AppNavigator.getInstance();
        AppNavigator.requestPermissions(permissions);
    }

    public static void openUserAgreement() {
        // Opens the bundled asset page protocol.html in the URL-loading activity, launched from
        // whichever activity is on top of the stack.
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), CommonLoadUrlActivity.class);
        intent.putExtra("isSystemMessage", false);
        intent.putExtra("system_url", "file:///android_asset/html/protocol.html");
        AppNavigator.getInstance();
        AppNavigator.startActivity2(intent);
    }
}
