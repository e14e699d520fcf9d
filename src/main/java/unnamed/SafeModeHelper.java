/*
 * Answers two questions for other screens: whether the app may draw over other apps, and whether a
 * user is logged in. It also opens the screens that change either answer. The overlay methods
 * check the API level first, because the runtime overlay grant and Settings.canDrawOverlays exist
 * only from API 23. The login check reads the stored own phone number.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

/**
 * The overlay permission the floating caller window needs (asked for by the guide screens), and
 * the login check that pages needing an account make.
 */
public final class SafeModeHelper {
    private SafeModeHelper() {}

    /** True when the app may draw over other apps. */
    public static boolean hasPermission() {
        // Below API 23 the overlay grant comes with installation, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(AppHolder.getContext());
    }

    /**
     * Gives the same answer as hasPermission: the mode counts as active exactly when the overlay
     * permission is held.
     */
    public static boolean isSafeModeActive() {
        return hasPermission();
    }

    /** Opens the system page where the user grants the overlay permission to this app. */
    public static void requestPermission(Activity activity) {
        // Does nothing on old API levels, where no grant page exists, or when there is no activity
        // to start the page from.
        if (Build.VERSION.SDK_INT < 23 || activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Only opens the grant page; isSafeModeActive turns true once the user grants the permission
     * there.
     */
    public static void enterSafeMode(Activity activity) {
        requestPermission(activity);
    }

    /** Logged in when an own phone number is stored ("null" is stored after logout). */
    public static boolean isLoggedIn() {
        String phone = HeartPreferences.getInstance().getSelfPhone();
        // A missing value, an empty string and the literal "null" all count as logged out.
        return phone != null && phone.length() > 0 && !"null".equals(phone);
    }

    public static void startLogin(Context context) {
        HeartUserRegisterActivity.start(context);
    }
}
