/*
 * Positive-button handler for a loading dialog: it dismisses the dialog first, then runs the
 * optional action.
 */
package unnamed;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    final HomeViewDelegate homeView;
    final LoadingDialogBuilder dialogBuilder;
    final Runnable action;

    public DialogConfirmListener(HomeViewDelegate homeViewDelegate, LoadingDialogBuilder dialogBuilder, Runnable runnable) {
        this.homeView = homeViewDelegate;
        this.dialogBuilder = dialogBuilder;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
        // A null action is allowed; the click then only closes the dialog.
        if (this.action != null) {
            this.action.run();
        }
    }
}
