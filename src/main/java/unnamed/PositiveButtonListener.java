/*
 * Click handler for a dialog's positive button. It dismisses the LoadingDialogBuilder's dialog and
 * then passes the same view on to the wrapped listener.
 */
package unnamed;

import android.view.View;

/**
 * Closes the dialog first, then forwards the click if a listener was given.
 */
public final class PositiveButtonListener implements View.OnClickListener {
    final ScanProcessDelegate delegate;

    final LoadingDialogBuilder dialog;

    final View.OnClickListener listener;

    public PositiveButtonListener(ScanProcessDelegate delegate, LoadingDialogBuilder dialog,
                                 View.OnClickListener listener) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Because the dialog is dismissed first, the forwarded listener always runs with the
        // dialog already closed. A null listener makes the button only close the dialog.
        dialog.dialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}
