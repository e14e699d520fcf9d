/*
 * Click handler for a button on the dialog owned by AuthDialogHandler. It cancels the dialog and
 * calls AuthActivity.a with false. It then sends the URL from AuthActivity.c with
 * "?resultCode=150" appended through AuthResultSender, and finishes the caller's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

final class AuthCancelListener implements DialogInterface.OnClickListener {

    final AuthDialogHandler owner;

    AuthCancelListener(final AuthDialogHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface,
                              final int n) {
        this.owner.dialog.cancel();
        AuthActivity.a(this.owner.caller.activity, false);
        String url =AuthActivity.c(this.owner.caller.activity) + "?resultCode=150";
        AuthResultSender.send(this.owner.caller.activity, url);
        this.owner.caller.activity.finish();
    }
}
