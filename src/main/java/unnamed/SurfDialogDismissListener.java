/*
 * Closes the builder's dialog when the button is clicked; the builder's dialog field must already
 * hold the shown dialog, since dismiss is called on it directly.
 */
package unnamed;

import android.view.View;

final class SurfDialogDismissListener implements View.OnClickListener {
    final SurfLogPushHandler owner;
    final LoadingDialogBuilder builder;

    SurfDialogDismissListener(SurfLogPushHandler owner, LoadingDialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        this.builder.dialog.dismiss();
    }
}
