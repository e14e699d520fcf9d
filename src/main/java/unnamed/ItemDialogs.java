/*
 * Shows two dialogs about a VirusAppEntity through LoadingDialogBuilder. The details dialog has a
 * single OK button. The device administrator notice has a positive button that opens the system
 * administrator settings and a negative button that flags the entity. Both methods return silently
 * when the activity or the entity is null, and every button dismisses its own dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

/**
 * Dialogs about one scan result: its details, and the notice that a device administrator must be
 * deactivated before it can be uninstalled.
 */
final class ItemDialogs {

    private ItemDialogs() {
    }

    /** Name, package or file, and the verdict text of one result. */
    static void show(Activity activity, VirusAppEntity entity) {
        if (activity == null || entity == null) {
            return;
        }
        final LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        builder.setTitle(entity.appName);
        StringBuilder message = new StringBuilder();
        // The first line is the APK path for an APK file and the package name otherwise. Version
        // and detail each add a line only when non-empty. Example: package "a.b", empty version
        // and detail "x" give "a.b\nx".
        message.append(entity.isApkFile ? entity.apkPath : entity.pkgName);
        if (!TextUtils.isEmpty(entity.appVersion)) {
            message.append("\n").append(entity.appVersion);
        }
        if (!TextUtils.isEmpty(entity.detail)) {
            message.append("\n").append(entity.detail);
        }
        builder.setMessage(message.toString());
        builder.setCanceledOnTouchOutside(true);
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The app is an active device administrator: the user may open the administrator settings to
     * deactivate it, or cancel, which is remembered on the entity so it is not asked again.
     */
    static void showDeviceAdminDialog(final Activity activity, final VirusAppEntity entity) {
        if (activity == null || entity == null) {
            return;
        }
        final LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        builder.setTitle("设备管理器");
        builder.setMessage(String.format("\"%s\"已激活设备管理器，需先取消激活才能卸载。", entity.appName));
        builder.setPositiveButton("去取消激活", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dialog.dismiss();
                Intent intent = new Intent();
                // Explicit component for the stock Settings administrator screen. Where that
                // screen is missing, startActivity throws ActivityNotFoundException, which the
                // catch below handles.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Falls back to the general security settings; an exception from this second
                    // start is not caught here.
                    activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button sets this flag; opening the settings leaves it unchanged.
                entity.isCheckedCancelActivateDeviceAdmin = true;
                builder.dialog.dismiss();
            }
        });
        builder.show();
    }
}
