/*
 * Static helpers for Android runtime permissions that accept an Activity, a support Fragment or a
 * framework Fragment as the caller. requestPermissions validates the caller, then shows a
 * rationale dialog when any permission needs one. That dialog's buttons route to
 * PermissionRetryClickListener or PermissionDenyClickListener; otherwise the request goes straight
 * through requestPermissionsNow. checkCaller throws for unsupported callers before any request.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    /**
     * Request a set of permissions with required rationale in case the permissions
     * have been denied before.
     *
     * @param rationale Message presented to the user indicate why permissions are needed.
     * @param perms     One or more permissions to request.
     */
    public static void requestPermissions(@NonNull Object object,
                                          @NonNull String rationale,
                                          int requestCode,
                                          @NonNull String... perms) {
        // Validate the caller before showing the dialog
        checkCaller(object);

        // Becomes true once any permission needs a rationale; the || short-circuits, so later
        // permissions are not queried after the first true.
        boolean dialogShown = false;
        for (String perm : perms) {
            dialogShown = dialogShown
                    || shouldShowRationale(object, perm);
        }

        // Example: for perms A and B where only B needs a rationale, the dialog is shown and its
        // OK button re-requests both A and B together.
        if (dialogShown) {
            Activity activity = getActivity(object);
            // With no host Activity, for example a detached fragment, no dialog is shown and
            // nothing is requested.
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(android.R.string.ok,
                                new PermissionRetryClickListener(object, perms, requestCode))
                        .setNegativeButton(android.R.string.cancel,
                                new PermissionDenyClickListener(object, requestCode, perms))
                        .create()
                        .show();
            }
        } else {
            // request permission directly
            requestPermissionsNow(object, perms, requestCode);
        }
    }

    /**
     * Returns the host Activity for a Fragment caller, which is null while the fragment is
     * detached, and null for any other object type.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * Request permissions immediately.
     *
     * @param object      Activity or Fragment requesting permissions.
     * @param perms       One or more permissions required by this app.
     * @param requestCode Request code passed back in the permission result callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static void requestPermissionsNow(@NonNull Object object, @NonNull String[] perms, int requestCode) {
        // Checked here as well because PermissionRetryClickListener calls this directly, bypassing
        // requestPermissions.
        checkCaller(object);
        if (object instanceof Activity) {
            // Each caller type uses its own request method, so the result is delivered back to
            // that same Activity or Fragment.
            ActivityCompat.requestPermissions(((Activity) object), perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * 判断是否拥有相应的权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {

        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so every check passes.
            return true;
        }

        // A null array counts as having all permissions, as does an empty one.
        if (null != perms) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Returns at the first missing permission: A granted and B denied yields false
                    // once B is checked.
                    return false;
                }
            }
        }

        return true;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(@NonNull Object object,
                                              @NonNull String perm) {

        // Unsupported types get false, but through requestPermissions they never reach here
        // because checkCaller throws first.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(((Activity) object),
                    perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    /**
     * 进行参数检查
     */
    public static void checkCaller(@NonNull Object object) {
        // Check for Activity or Fragment before accessing.
        boolean isActivityCaller = object instanceof Activity;
        boolean isSupportFragmentCaller = object instanceof Fragment;
        boolean isAppFragmentCaller = object instanceof android.app.Fragment;
        // A framework Fragment is accepted only from API 23, where its requestPermissions exists.
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Examples: an Activity passes on any API level, a framework Fragment on API 22 gets the
        // SDK message, and a String gets the Activity-or-Fragment message.
        if (!(isSupportFragmentCaller || isActivityCaller || (isAppFragmentCaller && isMinSdkM))) {
            if (isAppFragmentCaller) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }
}
