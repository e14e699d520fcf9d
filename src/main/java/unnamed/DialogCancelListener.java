/*
 * Click listener that closes a loading dialog by dismissing the AlertDialog held in the builder;
 * the click does nothing else.
 */
package unnamed;

import android.view.View;

/**
 * Closes the dialog without forwarding the click anywhere.
 */
public final class DialogCancelListener implements View.OnClickListener {
    final VirusMainDelegate delegate;

    final LoadingDialogBuilder dialog;

    public DialogCancelListener(VirusMainDelegate delegate, LoadingDialogBuilder dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // builder.dialog is assigned in DialogContentHolder when the dialog is built, so this
        // click has to come after show.
        dialog.dialog.dismiss();
    }
}
