/*
 * Negative-button handler for the picker that SilenceEndTimeClickListener opens; it gets that
 * dialog's LoadingDialogBuilder and only dismisses its dialog.
 */
package unnamed;

import android.view.View;

/**
 * Cancel handler. It closes the picker and leaves timeView unchanged.
 */
final class SilenceEndTimeCancelListener implements View.OnClickListener {
    final SilenceEndTimeClickListener parent;
    final LoadingDialogBuilder dialog;

    SilenceEndTimeCancelListener(SilenceEndTimeClickListener parent, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}
