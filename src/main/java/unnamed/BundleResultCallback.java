/*
 * Turns an account manager Bundle result into a call on the owner's callback. The
 * KEY_BOOLEAN_RESULT entry decides it: true calls onStart, while false or a missing entry
 * (Bundle.getBoolean then gives false) does nothing. Cancelled, I/O and authenticator failures
 * become a SyncError -1, and nothing is reported when the owner's callback is null.
 */
package unnamed;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

public final class BundleResultCallback implements AccountManagerCallback<Bundle> {
    final AccountSyncManager owner;

    public BundleResultCallback(AccountSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> result) {
        try {
            if (result.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT) && owner.callback != null) {
                owner.callback.onStart();
            }
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            if (owner.callback != null) {
                SyncError r = new SyncError(-1, e.toString());
                owner.callback.onResult(r);
            }
        }
    }
}
