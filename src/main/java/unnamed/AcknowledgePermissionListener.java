/*
 * Button handler for the acknowledge dialog that PermissionPushHandler shows when a permission is
 * switched off. It closes the dialog, sends approving feedback with the stored operation, and
 * broadcasts the permission as enabled with status 2.
 */
package unnamed;

import android.view.View;

final class AcknowledgePermissionListener implements View.OnClickListener {
    final PermissionPushHandler outer;
    final LoadingDialogBuilder dialog;
    final String account;
    final String phone;
    final String permission;
    final int optInt;

    /**
     * PermissionPushHandler passes followPhone as account and the sender's phone as phone, the
     * reverse of the request dialog's listeners.
     */
    AcknowledgePermissionListener(PermissionPushHandler outer, LoadingDialogBuilder dialog, String account, String phone, String permission, int optInt) {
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
        this.outer.sendPermissionFeedback(this.account, this.phone, this.permission, true, this.optInt);
        this.outer.broadcastPermissionChanged(this.permission, true, 2);
    }
}
