/*
 * Click handler for a confirm button. It dismisses the LoadingDialogBuilder's dialog and then
 * passes the same view on to the optional listener.
 */
package unnamed;

import android.view.View;

/**
 * Closes the dialog, then forwards the click to the optional listener.
 */
public final class ProcessClearConfirmListener implements View.OnClickListener {
    final ScanProcessDelegate delegate;

    final LoadingDialogBuilder dialog;

    final View.OnClickListener listener;

    public ProcessClearConfirmListener(ScanProcessDelegate delegate, LoadingDialogBuilder dialog,
                                 View.OnClickListener listener) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, so the forwarded listener runs after it has closed. A
        // null listener makes the button only close the dialog.
        dialog.dialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}
