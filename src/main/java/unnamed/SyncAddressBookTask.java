/*
 * Runs one contacts sync for a named account and reports the outcome to its owner's handler in a
 * message. It looks up the account's stored service and remote address book in the local contacts
 * database, then syncs through the contacts provider. The resulting pending changes, or the
 * exception that stopped the sync, go in the message's obj. On some devices it also copies file
 * names onto local contact items whose ETag matches a synced contact. It then hands the updated
 * contacts to the owner.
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
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步通讯录任务
 */
final class SyncAddressBookTask implements Runnable {

    private String accountName;
    final AccountSyncManager owner;

    public SyncAddressBookTask(AccountSyncManager owner, String accountName) {
        this.owner = owner;
        this.accountName = accountName;
    }

    @Override
    public final void run() {

        // One message is built up front and sent at the end, after success or any caught
        // exception, so the owner gets a single reply.
        final Message msg = new Message();
        msg.what = 10008;
        final Bundle extras = new Bundle();
        // These extras mark the sync below as manual and expedited.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        SQLiteOpenHelper dbHelper = new ContactsDbHelper(owner.context);
        try {
            final Account account = new Account(accountName, owner.baseUrl);
            SyncAccount syncAccount = new SyncAccount(owner.context, account);

            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            // With no stored service id the message carries a "no login info" exception instead of
            // changes; with no collection, a "remoteAddressBook null" one.
            final Long serviceId = owner.findServiceId(db, account);
            if (null != serviceId) {
                final CollectionInfo remoteAddressBook = owner.findCollection(db, serviceId);
                if (null != remoteAddressBook) {
                    // The client is released in the finally below even when the sync throws.
                    final ContentProviderClient syncProvider = owner.context.getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY);
                    try {
                        SyncResult syncResult = new SyncResult();
                        final PendingChanges pendingChanges = new DavAccount(owner.context, account, syncAccount, extras, ContactsContract.AUTHORITY, syncProvider, syncResult, remoteAddressBook).sync();
                        msg.obj = pendingChanges;
                        // Updated and added contacts are merged and matched to local items by
                        // non-empty ETag, e.g. a synced contact with ETag "e1" and file "b.vcf"
                        // renames a local "e1" item from "a.vcf" to "b.vcf".
                        if (ManufacturerUtils.isHtc()) {
                            List<Contact2> contacts = new ArrayList<>();
                            if (pendingChanges.updatedContacts != null && pendingChanges.updatedContacts.size() > 0) {
                                contacts.addAll(pendingChanges.updatedContacts);
                            }
                            if (pendingChanges.addedContacts != null && pendingChanges.addedContacts.size() > 0) {
                                contacts.addAll(pendingChanges.addedContacts);
                            }

                            LocalAddressBook addressBook = new ContactsLoader(account, syncProvider);
                            for (int i = 0; i < contacts.size(); i++) {
                                List<ContactItem> contactItems = addressBook.getContacts();
                                for (ContactItem item : contactItems) {
                                    if ((!TextUtils.isEmpty(item.getETag())) && (!TextUtils.isEmpty(contacts.get(i).eTag)) && item.getETag().equals(contacts.get(i).eTag)) {
                                        if (!item.getFileName().equals(contacts.get(i).fileName)) {
                                            item.setFileName(contacts.get(i).fileName);
                                        }
                                    }
                                }
                            }
                            contacts.clear();
                        }

                        // A second manufacturer check passes only the updated contacts to the
                        // owner; added contacts are not included.
                        if (ManufacturerUtils.isMeizuOrHtc()) {
                            owner.processContacts(pendingChanges.updatedContacts, account);
                        }
                    } catch (AccountException e) {
                        // An AccountException thrown after the sync replaces the pending changes
                        // in obj, so the owner gets the error instead.
                        msg.obj = e;
                    } finally {
                        if (syncProvider != null) {
                            syncProvider.release();
                        }
                    }
                } else {
                    msg.obj = new Exception("remoteAddressBook null");
                }
            } else {
                msg.obj = new Exception("no login info founded");
            }
        } catch (AccountException e) {
            msg.obj = e;
        } catch (Exception e) {
            msg.obj = e;
        } finally {
            // The contacts database helper is closed whatever happened, before the message is
            // sent.
            dbHelper.close();
        }
        owner.handler.sendMessage(msg);
    }
}
