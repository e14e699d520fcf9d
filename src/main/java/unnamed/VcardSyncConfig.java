/*
 * Builds a comparison between the local address book and the remote collection, after prepareSync
 * and queryRemoteMembers have run. It first sorts each local contact by its ETag and file name,
 * then handles each locally deleted contact, and last handles every remote resource not yet seen;
 * only these last ones are downloaded. The known set carries file names from pass to pass so that
 * each remote resource is reported once.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.property.GetETag;
import at.bitfire.vcard4android.Contact;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Compares the phone's contacts with the cloud address book without changing either side.
 */
public final class VcardSyncConfig extends DavAccount {

    public VcardSyncConfig(Context context, Account account, SyncAccount settings, Bundle extras, String authority,
                           ContentProviderClient provider, SyncResult syncResult, CollectionInfo remoteAddressBook) throws AccountException {
        super(context, account, settings, extras, authority, provider, syncResult, remoteAddressBook);
    }

    /**
     * The seven lists of a compare, in PendingChanges order: same; only in the cloud, changed in the
     * cloud, deleted in the cloud; only on the phone, changed on the phone, deleted on the phone.
     */
    public final PendingChanges buildPendingChanges() throws Exception {
        prepareSync();
        queryRemoteMembers();
        PendingChanges changes = new PendingChanges();

        Map<Long, ContactItem> dirty = new HashMap<>();
        for (ContactItem item : localAddressBook.getDirty(context)) {
            dirty.put(item.rawId, item);
        }
        Set<String> known = new HashSet<>();
        for (ContactItem item : localAddressBook.getAll()) {
            Contact2 contact = toContact2(((ContactEntry) item).getContact(), item);
            // Without an ETag or a file name there is nothing to compare, so the contact goes to
            // addedContacts and is never put in known.
            if (item.getETag() == null || item.getFileName() == null) {
                changes.addedContacts.add(contact);
                continue;
            }
            known.add(item.getFileName());
            DavResource remote = remoteResources.get(item.getFileName());
            GetETag remoteETag = remote != null ? (GetETag) remote.properties.get(GetETag.NAME) : null;
            // The order of the branches matters. A missing remote wins over an ETag difference,
            // and an ETag difference wins over the local dirty flag, so a contact changed on both
            // sides lands in updatedGroups.
            if (remote == null) {
                changes.deletedContacts.add(contact);
            } else if (remoteETag == null || !item.getETag().equals(remoteETag.eTag)) {
                changes.updatedGroups.add(contact);
            } else if (dirty.containsKey(item.rawId)) {
                changes.updatedContacts.add(contact);
            } else {
                changes.groups.add(contact);
            }
        }
        // Deleted local contacts add their file name to known so that the remote pass skips them;
        // they are listed only while the remote still holds that file.
        for (ContactItem item : localAddressBook.getDeleted(context)) {
            if (item.getFileName() != null) {
                known.add(item.getFileName());
                if (remoteResources.containsKey(item.getFileName())) {
                    changes.otherChanges.add(toContact2(((LocalDeletedContact) item).getContact(), item));
                }
            }
        }
        for (Map.Entry<String, DavResource> entry : remoteResources.entrySet()) {
            if (known.contains(entry.getKey())) {
                continue;
            }
            // Only remote resources unknown on the phone are downloaded; a null download result
            // leaves the contact out of every list.
            Contact contact = download(entry.getValue());
            if (contact != null) {
                GetETag eTag = (GetETag) entry.getValue().properties.get(GetETag.NAME);
                changes.deletedGroups.add(ContactListConverter.convert(contact, entry.getKey(), eTag != null ? eTag.eTag : null));
            }
        }
        return changes;
    }

    private static Contact2 toContact2(Contact contact, ContactItem item) {
        return ContactListConverter.convert(contact, item.getFileName(), item.getETag());
    }
}
