/*
 * Closes the dialog held by the given LoadingDialogBuilder when its view is tapped, and changes
 * nothing else on the screen.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    final SubmitHeartConnectDelegate delegate;
    final LoadingDialogBuilder dialogBuilder;

    public DismissClickListener(SubmitHeartConnectDelegate delegate, LoadingDialogBuilder dialogBuilder) {

        this.delegate = delegate;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        dialogBuilder.dialog.dismiss();
    }
}
