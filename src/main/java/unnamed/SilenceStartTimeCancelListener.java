/*
 * Negative-button handler for the picker that SilenceStartTimeClickListener opens; it gets that
 * dialog's LoadingDialogBuilder and only dismisses its dialog.
 */
package unnamed;

import android.view.View;

/**
 * Cancel handler. It closes the picker and leaves timeView unchanged.
 */
final class SilenceStartTimeCancelListener implements View.OnClickListener {
    final SilenceStartTimeClickListener parent;
    final LoadingDialogBuilder dialog;

    SilenceStartTimeCancelListener(SilenceStartTimeClickListener parent, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}
