/*
 * Clears the fragment's dialogShowing flag when the confirmation dialog closes, so the delete
 * button can open a new one.
 */
package unnamed;

import android.content.DialogInterface;

final class ApkDialogDismissListener implements DialogInterface.OnDismissListener {

    final SoftApkFragment outer;


    ApkDialogDismissListener(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    public final void onDismiss(@SuppressWarnings("unused") DialogInterface dialog) {
        outer.dialogShowing = false;
    }
}
