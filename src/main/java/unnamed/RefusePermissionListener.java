/*
 * Negative button of the permission request dialog: it dismisses the dialog, sends feedback with
 * isAllow false and the request's operation, and broadcasts the permission as disabled with status
 * 2.
 */
package unnamed;

import android.view.View;

final class RefusePermissionListener implements View.OnClickListener {
    final PermissionPushHandler outer;
    final LoadingDialogBuilder dialog;
    final String account;
    final String phone;
    final String permission;
    final int optInt;

    RefusePermissionListener(PermissionPushHandler outer, LoadingDialogBuilder dialog, String account, String phone, String permission, int optInt) {
        this.outer = outer;
        this.dialog = dialog;
        this.account = account;
        this.phone = phone;
        this.permission = permission;
        this.optInt = optInt;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dialog.dismiss();
        // This mirrors AllowPermissionListener, except that both boolean arguments are false.
        this.outer.sendPermissionFeedback(this.account, this.phone, this.permission, false, this.optInt);
        this.outer.broadcastPermissionChanged(this.permission, false, 2);
    }
}
