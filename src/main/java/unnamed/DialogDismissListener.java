/*
 * Click handler that only dismisses the given dialog. The builder must already hold a created
 * dialog, since its dialog field is dereferenced.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    final HomeViewDelegate homeView;
    final LoadingDialogBuilder dialogBuilder;

    public DialogDismissListener(HomeViewDelegate homeViewDelegate, LoadingDialogBuilder dialogBuilder) {
        this.homeView = homeViewDelegate;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
    }
}
