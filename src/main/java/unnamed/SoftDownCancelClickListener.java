/*
 * Handles the cancel button of a download item's dialog by dismissing that dialog. Nothing is
 * downloaded or opened.
 */
package unnamed;

import android.view.View;

final class SoftDownCancelClickListener implements android.view.View.OnClickListener {

    final SoftDownloadFragment outer;
    final LoadingDialogBuilder dialog;

    SoftDownCancelClickListener(SoftDownloadFragment softdown, LoadingDialogBuilder dialogBuilder) {
        outer = softdown;
        dialog = dialogBuilder;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        dialog.dialog.dismiss();
    }
}
