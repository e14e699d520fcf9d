/*
 * Checked exception whose message names the rejected Android account.
 */
package unnamed;

import android.accounts.Account;

public final class AccountException extends Exception {
    public AccountException(Account account) {
        super("Invalid account: " + account);
    }
}
