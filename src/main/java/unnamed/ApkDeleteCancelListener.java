/*
 * Handles the negative button of the delete-confirmation dialog by dismissing it. No files are
 * touched and the current selection stays as it was.
 */
package unnamed;

import android.view.View;

final class ApkDeleteCancelListener implements android.view.View.OnClickListener {

    final SoftApkFragment outer;
    final LoadingDialogBuilder dialog;

    ApkDeleteCancelListener(SoftApkFragment apk, LoadingDialogBuilder dialogBuilder) {
        outer = apk;
        dialog = dialogBuilder;

    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        dialog.dialog.dismiss();
    }
}
