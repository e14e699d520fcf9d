/*
 * Acts on a contact picked from the dialog list, choosing the action by the app config flags, then
 * closes the dialog.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.phone.ContactEntity;

public final class ContactPickClickListener implements View.OnClickListener {
    final SubmitHeartConnectDelegate delegate;
    final ContactEntity contact;
    final LoadingDialogBuilder dialogBuilder;

    public ContactPickClickListener(SubmitHeartConnectDelegate delegate, ContactEntity contact, LoadingDialogBuilder dialogBuilder) {

        this.delegate = delegate;
        this.contact = contact;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        // sendInviteOnPick wins over fillNumberOnPick. With neither flag set, the number is
        // submitted at once with an empty relation, which requestConnect maps to code 06, and with
        // no name or group.
        if (AppConfig.sendInviteOnPick) {
            InviteSmsSender.sendInviteSms(contact.number, delegate.activity);
        } else if (AppConfig.fillNumberOnPick) {
            if (delegate.connectMobileEdit != null) {
                delegate.connectMobileEdit.setText(contact.number);
            }
        } else {
            delegate.requestConnect(contact.number, "", null, null);
        }

        dialogBuilder.dialog.dismiss();
    }
}
