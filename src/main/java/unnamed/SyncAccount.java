package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

import at.bitfire.vcard4android.GroupMethod;

public class SyncAccount {

    final Context context;

    public final Account account;
    public final AccountManager accountManager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SyncAccount(@NonNull Context context, @NonNull Account account) throws AccountException {
        this.context = context;
        this.account = account;

        accountManager = AccountManager.get(context);
        synchronized (SyncAccount.class) {
            String versionString = accountManager.getUserData(account, "version");
            if (versionString == null)
                throw new AccountException(account);

            int version = 0;
            try {
                version = Integer.parseInt(versionString);
            } catch (NumberFormatException ignored) {
            }
            if (version < 4)
                upgradeVersion(version);
        }
    }

    /**
     * User data for a new account. It is marked as version 4 so no upgrade runs, and the refresh
     * token is stored under user_name.
     */
    public static Bundle createAccountBundle(String refreshToken) {
        Bundle result = new Bundle();
        result.putString("version", "4");
        result.putString("user_name", refreshToken);
        return result;
    }

    public final String getUserName(){
        return accountManager.getUserData(account, "user_name");
    }

    public final String getPassword() {
        return accountManager.getPassword(account);
    }

    @NonNull
    public final GroupMethod getGroupMethod() {
        // An unset value means GROUP_VCARDS.
        String method = accountManager.getUserData(account, "contact_group_method");
        if (method != null)
            return GroupMethod.valueOf(method);
        else
            return GroupMethod.GROUP_VCARDS;
    }

    public final void setGroupMethod(@NonNull GroupMethod method) {
        // GROUP_VCARDS is stored as null, so the default and an unset value read back the same
        // way.
        String stringifiedMethod = (method == GroupMethod.GROUP_VCARDS) ? null : method.name();
        accountManager.setUserData(account, "contact_group_method", stringifiedMethod);
    }


    private void upgradeVersion(int fromVersion) {
        // Runs update_<from>_<to> by reflection for each step up to 4, e.g. update_2_3 then
        // update_3_4 when starting from 2. The stored version is only raised when a step succeeds,
        // and the loop moves on either way.
        for (int version = fromVersion+1; version <= 4; version++) {
            try {
                Method update = getClass().getDeclaredMethod("update_" + fromVersion + "_" + version);
                update.invoke(this);
                accountManager.setUserData(account, "version", String.valueOf(version));
            } catch (Exception ignored) {
            }
            fromVersion = version;
        }
    }

}
