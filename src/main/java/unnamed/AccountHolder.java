/*
 * Singleton that reads the logged-in phone number from HeartPreferences on every call, so it
 * returns whatever is stored at that moment.
 */
package unnamed;

/**
 * 当前登录的账号（本机号码）
 */
public final class AccountHolder {
    private static final AccountHolder INSTANCE = new AccountHolder();

    public static AccountHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The logged-in phone number; the string "null" when nobody is logged in.
     */
    public final String getAccount() {
        return HeartPreferences.getInstance().getSelfPhone();
    }
}
