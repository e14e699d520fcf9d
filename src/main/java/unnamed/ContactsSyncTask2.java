/*
 * Runs one contacts sync for a named account on whichever thread executes it, then posts one
 * Message with what 10004 to the sync manager's handler. The message's obj is the PendingChanges
 * on success, or the exception that stopped the run. The account's service id and collection are
 * read from the local database first. Only when both are found is the contacts provider acquired,
 * the remote sync run and each change list passed to applyChanges in a fixed order.
 * Device-specific steps follow: copying remote file names onto local contacts with a matching
 * ETag, and applying the added contacts.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class ContactsSyncTask2 implements Runnable {
    /**
     * Used as the Account name; the account type comes from the manager's baseUrl.
     */
    private String accountName;
    final AccountSyncManager syncAdapter;

    public ContactsSyncTask2(AccountSyncManager syncManager, String account) {
        syncAdapter = syncManager;
        accountName = account;
    }

    @Override
    public final void run() {
        Message message = new Message();
        // The handler gets this same code on success and on failure, so it must tell the two apart
        // from the type of obj.
        message.what = 10004;

        Bundle bundle = new Bundle();
        // These are the string values of ContentResolver's manual ("force") and expedited sync
        // extras; the bundle is handed to DavAccount as the sync extras.
        bundle.putBoolean("force", true);
        bundle.putBoolean("expedited", true);

        // Created outside the try so that the outer finally can close it on every path, including
        // a failed lookup.
        ContactsDbHelper dbHelper = new ContactsDbHelper(syncAdapter.context);
        try {
            Account account = new Account(accountName, syncAdapter.baseUrl);
            SyncAccount syncAccount = new SyncAccount(syncAdapter.context, account);

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // A null id leaves obj as an Exception with the "no login info" text, and nothing is
            // synced.
            Long serviceId = syncAdapter.findServiceId(db, account);

            if (serviceId != null) {
                // A null collection likewise skips the sync and sets obj to the "remoteAddressBook
                // null" exception.
                CollectionInfo collectionInfo = syncAdapter.findCollection(db, serviceId);
                if (collectionInfo != null) {
                    // May be null; the finally block checks for null before releasing, and the
                    // release happens after all later steps, which use this client.
                    ContentProviderClient provider = syncAdapter.context.getContentResolver().acquireContentProviderClient("com.android.contacts");
                    try {
                        SyncResult syncResult = new SyncResult();
                        DavAccount davAccount = new DavAccount(syncAdapter.context, account, syncAccount, bundle, "com.android.contacts", provider, syncResult, collectionInfo);
                        // An AccountException from here is caught by the inner catch; any other
                        // exception first releases the provider in the inner finally, then reaches
                        // the outer catch.
                        PendingChanges changes = davAccount.sync();

                        // Set before the applies, so on success obj carries the changes, but an
                        // AccountException thrown by a later apply replaces it with that
                        // exception.
                        message.obj = changes;

                        // Apply the fetched change lists one batch after another
                        syncAdapter.applyChanges(changes.groups, 1);
                        // The second argument tags which kind of list is passed, 1 through 7,
                        // starting with groups (1) and ending with otherChanges (7).
                        syncAdapter.applyChanges(changes.deletedGroups, 2);
                        syncAdapter.applyChanges(changes.updatedGroups, 3);
                        syncAdapter.applyChanges(changes.deletedContacts, 4);
                        syncAdapter.applyChanges(changes.addedContacts, 5);
                        syncAdapter.applyChanges(changes.updatedContacts, 6);
                        syncAdapter.applyChanges(changes.otherChanges, 7);

                        if (ManufacturerUtils.isHtc()) {
                            // 更新联系人的filename
                            List<Contact2> totalContacts = new ArrayList<Contact2>();
                            LocalAddressBook localAddressBook;

                            // Null or empty lists are skipped; the combined list holds added
                            // contacts first, then updated ones.
                            if (changes.addedContacts != null && changes.addedContacts.size() > 0) {
                                totalContacts.addAll(changes.addedContacts);
                            }

                            if (changes.updatedContacts != null && changes.updatedContacts.size() > 0) {
                                totalContacts.addAll(changes.updatedContacts);
                            }

                            // Reads local contacts for the account through the same provider
                            // client, so this must run before the client is released in the
                            // finally block.
                            localAddressBook = new ContactsLoader(account, provider);

                            for (int i = 0; i < totalContacts.size(); i++) {
                                // Every remote contact is compared with every local contact, so
                                // the work grows as remote count times local count.
                                for (ContactItem localContact : localAddressBook.getContacts()) {
                                    // A local contact is updated only when both ETags are
                                    // non-empty and equal and the file names differ. Example:
                                    // local ETag "a1" with file "x.vcf" and remote ETag "a1" with
                                    // file "y.vcf" make the local file name "y.vcf".
                                    if (!TextUtils.isEmpty(localContact.getETag()) && !TextUtils.isEmpty(totalContacts.get(i).eTag) && (localContact.getETag().equals(totalContacts.get(i).eTag)) && (!localContact.getFileName().equals(totalContacts.get(i).fileName))) {
                                        localContact.setFileName(totalContacts.get(i).fileName);
                                    }
                                }
                            }
                            totalContacts.clear();
                        }

                        // Devices that pass the isHtc check above also reach this step, so they
                        // get both the file-name pass and this apply.
                        if (ManufacturerUtils.isMeizuOrHtc()) {
                            syncAdapter.applyContacts(changes.addedContacts, account);
                        }
                    } catch (AccountException e) {
                        // Keeps the failure as the result, while the provider is still released in
                        // the finally block.
                        message.obj = e;
                    } finally {
                        if (provider != null) {
                            provider.release();
                        }
                    }
                } else message.obj = new Exception("remoteAddressBook null");
            } else message.obj = new Exception("no login info founded");
        } catch (AccountException e) {
            // Catches failures outside the provider block, such as those from SyncAccount or the
            // service lookup; it is handled the same way as the general catch below.
            message.obj = e;
        } catch (Exception e) {
            message.obj = e;
        } finally {
            dbHelper.close();
        }
        // Sent only after the database is closed, so the handler runs after this sync is done with
        // the database.
        syncAdapter.handler.sendMessage(message);
    }
}
