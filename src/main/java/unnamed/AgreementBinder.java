/*
 * Data binder for the guide screen with an accepted flag and two static helpers. One passes a
 * permission request on to AppNavigator. The other opens the bundled protocol HTML page in
 * CommonLoadUrlActivity, starting from the activity on top of ActivityStack.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

public final class AgreementBinder implements DataBinder {
    public boolean accepted;

    public static void requestPermissions(String[] permissions) {
        AppNavigator.getInstance();
        AppNavigator.requestPermissions(permissions);
    }

    public static void openUserAgreement() {
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), CommonLoadUrlActivity.class);
        intent.putExtra("isSystemMessage", false);
        // Loads a local asset page rather than a remote address.
        intent.putExtra("system_url", "file:///android_asset/html/protocol.html");
        AppNavigator.getInstance();
        AppNavigator.startActivity2(intent);
    }
}
