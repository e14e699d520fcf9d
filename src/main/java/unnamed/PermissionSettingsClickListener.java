/*
 * Dialog click handler that opens this app's system settings details page. It starts the page for
 * result from the target Activity or Fragment with request code 16061, which returns in
 * onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * 重新设置权限
 */
public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name comes from activity while the launch goes through target; these may
        // differ, for example a Fragment target and its host activity.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // A target of any other type launches nothing.
        if (target instanceof Activity) {
            ((Activity) target).startActivityForResult(intent, 16061);
        } else if (target instanceof Fragment) {
            ((Fragment) target).startActivityForResult(intent, 16061);
        } else if (target instanceof android.app.Fragment) {
            ((android.app.Fragment) target).startActivityForResult(intent, 16061);
        }
    }

    public PermissionSettingsClickListener(Activity activity, Object object) {
        this.activity = activity;
        this.target = object;
    }
}
