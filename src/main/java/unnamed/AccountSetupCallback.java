/*
 * Defers account setup until started: onStart asks the owning manager to set up the stored account
 * and password with the held callback. onResult passes a result to the owner's resultCallback,
 * which that setup call has made the held callback.
 */
package unnamed;

public final class AccountSetupCallback implements TaskCallback2 {
    final AccountSyncManager owner;
    final String accountName;
    final String password;
    final TaskCallback2 callback;

    public AccountSetupCallback(AccountSyncManager owner, String account, String pass, TaskCallback2 back) {
        this.owner = owner;
        this.accountName = account;
        this.password = pass;
        this.callback = back;
    }

    @Override
    public final void onStart() {
        owner.startAccountSetup(accountName, password, callback);

    }

    @Override
    public final void onResult(SyncError result) {
        owner.resultCallback.onResult(result);
    }
}
