/*
 * Runs one manual, expedited contact sync for a named account and reports the outcome to the
 * owner's handler. It opens the local contacts database and looks up the account's service id and
 * then its collection. It then acquires a contacts provider client and performs the sync through a
 * DavAccount. On success the message with what 10002 carries the sync's return value. When a
 * lookup comes back empty or an exception is caught, the same message carries an Exception instead
 * and is still sent.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;

/**
 * 某个账户的联系人同步操作。
 */
public final class ContactSyncTask implements Runnable {
    private String accountName;
    /**
     * Supplies the context, the base URL used as the account type, the database lookups and the
     * handler that receives the result.
     */
    final   AccountSyncManager owner;

    public ContactSyncTask(AccountSyncManager accountSyncManager, String accountName) {
        owner = accountSyncManager;
        this.accountName = accountName;
    }

    @Override
    public void run() {
        Message msgSync = new Message();
        // Receivers tell this result apart by what 10002; obj ends up holding either the sync
        // result or an Exception.
        msgSync.what = 10002;
        Bundle extras = new Bundle();
        // Marks the sync as user-requested and expedited in the extras handed to DavAccount.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        SQLiteOpenHelper client = new ContactsDbHelper(owner.context);
        try {
            Account account = new Account(accountName, owner.baseUrl);
            SyncAccount syncAccount = new SyncAccount(owner.context, account);
            SQLiteDatabase db = client.getReadableDatabase();
            Long serviceId = owner.findServiceId(db, account);
            if (serviceId != null) {
                CollectionInfo collectionInfo = owner.findCollection(db, serviceId);
                if (collectionInfo != null) {
                    ContentProviderClient providerClient =
                            owner.context.getContentResolver().acquireContentProviderClient
                                    (ContactsContract.AUTHORITY);
                    try {
                        SyncResult result = new SyncResult();

                        DavAccount davSync = new DavAccount(owner.context,
                                account,
                                syncAccount,
                                extras, ContactsContract.AUTHORITY,
                                providerClient, result, collectionInfo);
                        msgSync.obj = davSync.performSync();
                    } catch (ContactSyncException e) {
                        msgSync.obj = e;
                    } finally {
                        // acquireContentProviderClient returns null when no provider matches, so
                        // only a client that was acquired is released; releasing in finally frees
                        // it even when the sync throws.
                        if (providerClient != null) {
                            providerClient.release();
                        }
                    }
                } else {
                    msgSync.obj = new Exception("remoteAddressBook null");
                }
            } else {
                msgSync.obj = new Exception("no login info founded");
            }
        } catch (ContactSyncException e) {
            msgSync.obj = e;
        } catch (Exception e) {
            msgSync.obj = e;
        } finally {
            // The helper is closed on every path before the message is sent, including when a
            // lookup throws.
            client.close();
        }
        owner.handler.sendMessage(msgSync);
    }

}
