/*
 * Positive button of the close-confirm dialog: it dismisses the dialog, approves the close with
 * operation 2, broadcasts the permission as disabled with status 1, and posts
 * event_name_heart_connect_permission_change with the account number.
 */
package unnamed;

import android.view.View;

final class CloseConfirmOkListener implements View.OnClickListener {
    final PermissionPushHandler outer;
    final LoadingDialogBuilder dialog;
    final String account;
    final String phone;
    final String permission;

    CloseConfirmOkListener(PermissionPushHandler outer, LoadingDialogBuilder dialog, String account, String phone, String permission) {
        this.outer = outer;
        this.dialog = dialog;
        this.account = account;
        this.phone = phone;
        this.permission = permission;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dialog.dismiss();
        this.outer.sendPermissionFeedback(this.account, this.phone, this.permission, true, 2);
        this.outer.broadcastPermissionChanged(this.permission, false, 1);
        // Here account holds the followPhone value passed by showCloseConfirmDialog.
        EventBusHolder.getInstance().post(new Event("event_name_heart_connect_permission_change", this.account));
    }
}
