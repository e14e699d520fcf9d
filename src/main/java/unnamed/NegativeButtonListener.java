/*
 * Click listener for the negative button of a scan-process dialog held by a LoadingDialogBuilder.
 */
package unnamed;

import android.view.View;

/**
 * Closes the dialog only; the click is not forwarded.
 */
public final class NegativeButtonListener implements View.OnClickListener {
    final ScanProcessDelegate delegate;

    final LoadingDialogBuilder dialog;

    public NegativeButtonListener(ScanProcessDelegate delegate, LoadingDialogBuilder dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The builder's dialog field must be set before any click arrives.
        dialog.dialog.dismiss();
    }
}
