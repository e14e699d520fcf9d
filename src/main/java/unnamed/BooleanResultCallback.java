/*
 * Turns an account manager Boolean result into a call on the owner's callback. True calls onStart,
 * false does nothing, and a cancelled, I/O or authenticator failure becomes a SyncError -1
 * carrying the exception text. When the owner's callback is null, both paths stay silent.
 */
package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

public final class BooleanResultCallback implements AccountManagerCallback<Boolean> {
    final AccountSyncManager owner;

    public BooleanResultCallback(AccountSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run(AccountManagerFuture<Boolean> result) {
        try {
            if (result.getResult().booleanValue() && owner.callback != null) {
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
