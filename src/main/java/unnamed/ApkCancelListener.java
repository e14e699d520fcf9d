/*
 * Marks the APK fragment's running deletion as cancelled when a dialog is cancelled.
 * ApkUninstallTask checks that flag before each file.
 */
package unnamed;

import android.content.DialogInterface;

public final class ApkCancelListener implements DialogInterface.OnCancelListener {

    final SoftApkFragment outer;

    public ApkCancelListener(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    public final void onCancel(@SuppressWarnings("unused") DialogInterface dialog) {
        outer.cancelled = true;
    }

}
