/*
 * Implements the CardDAV side of the inherited sync task's hooks for one remote address book.
 * prepareSync opens the collection and the local address book, and the PROPFIND hooks read the
 * collection's CTag and its members' ETags. applyRemoteChanges downloads each changed vCard into
 * the phone, and afterRemoteSync purges last. performSync and sync run the inherited upload or
 * two-way pass. They turn a null result, an auth failure or any error recorded in syncResult into
 * ContactSyncException.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.exception.DavException;
import at.bitfire.dav4android.exception.HttpException;
import at.bitfire.dav4android.property.GetCTag;
import at.bitfire.dav4android.property.GetETag;
import at.bitfire.dav4android.property.ResourceType;
import at.bitfire.vcard4android.Contact;
import at.bitfire.vcard4android.ContactsStorageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The phone's contacts against one CardDAV address book: performSync uploads the contacts not yet in
 * the cloud, sync sends the phone's changes and then brings the cloud's changes to the phone.
 */
public class DavAccount extends ContactSyncTask2 {
    /**
     * The media type of every uploaded vCard body.
     */
    static final MediaType MIME_VCARD = MediaType.parse("text/vcard; charset=utf-8");

    protected final ContentProviderClient provider;
    protected final CollectionInfo remoteAddressBook;
    /**
     * 账户的登录信息（用户名、密码）
     */
    final SyncAccount credentials;

    public DavAccount(Context context, Account account, SyncAccount settings, Bundle extras, String authority,
                      ContentProviderClient provider, SyncResult syncResult, CollectionInfo remoteAddressBook) throws AccountException {
        super(context, account, settings, extras, authority, syncResult, "contacts_sync");
        this.provider = provider;
        this.remoteAddressBook = remoteAddressBook;
        this.credentials = settings;
    }

    /**
     * 首次上传本地通讯录
     */
    public final CompareResult performSync() throws ContactSyncException {
        CompareResult result = uploadLocalChanges();
        if (result == null) {
            // A null result counts as an interruption and fails before syncResult is checked.
            throw new ContactSyncException("upload interrupted");
        }
        // Can throw even after the upload returned a result, if the run recorded an auth failure
        // or another error.
        checkResult();
        // differences becomes the same list object as failedContacts, not a copy.
        result.differences = result.failedContacts;
        return result;
    }

    /**
     * 双向同步：先上传本地的修改，再把云端的修改写入手机
     */
    public final PendingChanges sync() throws ContactSyncException {
        PendingChanges changes = syncAll();
        if (changes == null) {
            throw new ContactSyncException("sync interrupted");
        }
        checkResult();
        return changes;
    }

    private void checkResult() throws ContactSyncException {
        // Auth failures are checked first, so they get their own message instead of the general
        // one.
        if (syncResult.stats.numAuthExceptions > 0) {
            throw new ContactSyncException("authentication failed");
        }
        if (syncResult.hasError()) {
            throw new ContactSyncException("sync failed: " + syncResult);
        }
    }

    @Override
    protected void prepareSync() throws ContactsStorageException {
        // Runs before any request; the other hooks rely on the inherited fields collectionUrl,
        // collection and localAddressBook set here.
        collectionUrl = HttpUrl.get(remoteAddressBook.url);
        collection = new DavResource(httpClient, collectionUrl);
        localAddressBook = new LocalAddressBook(account, provider);
    }

    @Override
    protected RequestBody createRequestBody(ContactItem item) throws IOException, ContactsStorageException {
        Contact contact = ((ContactEntry) item).getContact();
        // A contact with no UID takes its file name as UID; an existing UID is kept.
        if (contact.uid == null) {
            contact.uid = item.getFileName();
        }
        return RequestBody.create(MIME_VCARD, contact.toStream().toByteArray());
    }

    @Override
    protected RequestBody createNewRequestBody(ContactItem item) throws IOException, ContactsStorageException {
        ((ContactEntry) item).getContact().uid = item.getFileName();
        return createRequestBody(item);
    }

    @Override
    protected void fetchRemoteResources() throws IOException, HttpException, DavException, ContactsStorageException {
        // Depth 0 asks only for the collection's own CTag, not for its members.
        collection.propfind(0, GetCTag.NAME);
    }

    @Override
    protected void queryRemoteMembers() throws IOException, HttpException, DavException {
        // Depth 1 returns each member's ETag and resource type. The map is rebuilt on every call
        // and keyed by file name.
        collection.propfind(1, GetETag.NAME, GetCTag.NAME, ResourceType.NAME);
        remoteResources = new HashMap<>();
        for (DavResource member : collection.members) {
            ResourceType type = (ResourceType) member.properties.get(ResourceType.NAME);
            // Members that are themselves collections are skipped; a member with no resource type
            // is kept.
            if (type != null && type.types.contains(ResourceType.COLLECTION)) {
                continue;
            }
            remoteResources.put(member.fileName(), member);
        }
    }

    /**
     * Downloads one cloud vCard; null when it holds no contact.
     */
    protected final Contact download(DavResource remote) throws IOException, HttpException {
        // The body is closed in finally, even when parsing throws.
        ResponseBody body = remote.get("text/vcard");
        try {
            InputStream stream = body.byteStream();
            List<Contact> contacts = Contact.fromStream(stream, StandardCharsets.UTF_8,
                    new HttpContactDownloader(this, collectionUrl));
            // Only the first contact of a file holding several is used.
            return contacts.isEmpty() ? null : contacts.get(0);
        } finally {
            body.close();
        }
    }

    @Override
    protected void applyRemoteChanges() throws IOException, HttpException, DavException, ContactsStorageException {
        for (DavResource remote : changedResources) {
            // Checked once per resource, so a cancel stops between downloads and the rest stay
            // unapplied; interrupted() also clears the flag.
            if (Thread.interrupted()) {
                return;
            }
            String fileName = remote.fileName();
            Contact contact = download(remote);
            if (contact == null) {
                // A file with no contact is skipped and changes no counts.
                continue;
            }
            GetETag eTag = (GetETag) remote.properties.get(GetETag.NAME);
            // A member without an ETag is stored with a null ETag.
            String newETag = eTag != null ? eTag.eTag : null;
            ContactItem local = localResources.get(fileName);
            // A file name whose local item is a ContactEntry is updated in place; anything else,
            // including no match, is inserted as a new contact.
            if (local instanceof ContactEntry) {
                localAddressBook.update((ContactEntry) local, contact, newETag);
                // Updated contacts go to the inherited unknownContacts list and inserted ones to
                // pendingContacts.
                unknownContacts.add(contact);
                syncResult.stats.numUpdates++;
            } else {
                localAddressBook.add(contact, fileName, newETag);
                pendingContacts.add(contact);
                syncResult.stats.numInserts++;
            }
        }
    }

    @Override
    protected void afterRemoteSync() throws ContactsStorageException {
        // purgeDeleted runs only after every remote change has been written to the phone.
        localAddressBook.purgeDeleted();
    }
}
