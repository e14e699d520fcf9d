/*
 * Negative-button handler for the points dialog built in HomeMessageHandler. It closes the dialog
 * held by the LoadingDialogBuilder and does nothing else.
 */
package unnamed;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final HomeFragment3 fragment;
    final LoadingDialogBuilder dialog;

    DialogDismissClickListener(HomeFragment3 arg1, LoadingDialogBuilder arg2) {
        super();
        fragment = arg1;
        dialog = arg2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}
