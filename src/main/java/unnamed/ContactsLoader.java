/*
 * Adds no behaviour of its own: it is a LocalAddressBook for one account and contacts provider,
 * built through the parent constructor.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;

/**
 * 按账户读取手机通讯录（用于同步后修正文件名）
 */
public final class ContactsLoader extends LocalAddressBook {
    public ContactsLoader(Account account, ContentProviderClient provider) {
        super(account, provider);
    }
}
