/*
 * Negative button of the close-confirm dialog: it refuses the close by sending feedback with
 * isAllow false and operation 2, then broadcasts the permission as still enabled with status 1.
 */
package unnamed;

import android.view.View;

final class CloseConfirmCancelListener implements View.OnClickListener {
    final String account;
    final String phone;
    final String permission;
    final LoadingDialogBuilder dialog;
    final PermissionPushHandler outer;

    CloseConfirmCancelListener(PermissionPushHandler outer, String account, String phone, String permission, LoadingDialogBuilder dialog) {
        this.outer = outer;
        this.account = account;
        this.phone = phone;
        this.permission = permission;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.outer.sendPermissionFeedback(this.account, this.phone, this.permission, false, 2);
        this.outer.broadcastPermissionChanged(this.permission, true, 1);
        // This listener dismisses the dialog last, after both calls; the other listeners dismiss
        // it first.
        this.dialog.dialog.dismiss();
    }
}
