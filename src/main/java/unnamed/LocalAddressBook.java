/*
 * Bridges the Android contacts provider and a local SQLite table, contacts_state. readContacts
 * builds Contact objects from raw contacts and their name, phone and email rows. readStates loads
 * the file name, ETag, content hash, uid and name stored for each raw id. The getCreated, getDirty
 * and getDeleted views compare the two. add, update and deleteContact write to the provider first,
 * then record or drop the matching state row. The CTag is kept per account name in a settings
 * table, and every state access opens and closes its own ContactsDbHelper.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import at.bitfire.vcard4android.Contact;
import at.bitfire.vcard4android.ContactsStorageException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts as the CardDAV sync sees them: every raw contact of the contacts provider,
 * paired with the cloud file name and ETag kept for it in contacts_state. A contact without a stored
 * ETag is new, one whose content changed since its last sync is dirty, and a stored state whose
 * raw contact is gone is a deletion.
 */
public class LocalAddressBook {
    /**
     * Only the account name is used here, as part of the CTag setting key.
     */
    protected final Account account;
    /**
     * May be null; then every provider call goes through the app context's ContentResolver
     * instead.
     */
    protected final ContentProviderClient provider;
    protected final Context context;

    public LocalAddressBook(Account account, ContentProviderClient provider) {
        this.account = account;
        this.provider = provider;
        this.context = AppHolder.getContext();
    }

    /* ---------------- contacts provider ---------------- */

    private Cursor query(Uri uri, String[] projection, String selection, String[] args) throws ContactsStorageException {
        // A RemoteException and a null cursor both become ContactsStorageException, so callers
        // handle one error type.
        try {
            Cursor cursor = provider != null ? provider.query(uri, projection, selection, args, null)
                    : context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor == null) {
                throw new ContactsStorageException("Couldn't query " + uri);
            }
            return cursor;
        } catch (RemoteException e) {
            throw new ContactsStorageException("Couldn't query " + uri, e);
        }
    }

    private Uri insert(Uri uri, ContentValues values) throws ContactsStorageException {
        try {
            // A null Uri counts as failure, so ContentUris.parseId in add always gets a row Uri.
            Uri result = provider != null ? provider.insert(uri, values) : context.getContentResolver().insert(uri, values);
            if (result == null) {
                throw new ContactsStorageException("Couldn't insert into " + uri);
            }
            return result;
        } catch (RemoteException e) {
            throw new ContactsStorageException("Couldn't insert into " + uri, e);
        }
    }

    private int delete(Uri uri, String selection, String[] args) throws ContactsStorageException {
        // The deleted row count is returned as is; zero is not an error.
        try {
            return provider != null ? provider.delete(uri, selection, args)
                    : context.getContentResolver().delete(uri, selection, args);
        } catch (RemoteException e) {
            throw new ContactsStorageException("Couldn't delete from " + uri, e);
        }
    }

    /**
     * Raw contact id to contact data, in provider order.
     */
    private Map<Long, Contact> readContacts() throws ContactsStorageException {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        // Only rows with DELETED = 0 are read, so a contact the provider has only flagged for
        // deletion already counts as gone.
        Cursor cursor = query(RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID, RawContacts.DISPLAY_NAME_PRIMARY}, RawContacts.DELETED + "=?", new String[]{"0"});
        try {
            while (cursor.moveToNext()) {
                // The raw contact's display name is a starting value that a non-empty structured
                // name replaces below.
                Contact contact = new Contact();
                contact.displayName = cursor.getString(1);
                contacts.put(cursor.getLong(0), contact);
            }
        } finally {
            cursor.close();
        }
        // With no raw contacts, the data table is not queried at all.
        if (contacts.isEmpty()) {
            return contacts;
        }
        // Data rows are read without a filter and matched by raw contact id; rows for contacts not
        // in the map, such as flagged ones, are skipped.
        cursor = query(Data.CONTENT_URI,
                new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3}, null, null);
        try {
            while (cursor.moveToNext()) {
                Contact contact = contacts.get(cursor.getLong(0));
                String mimeType = cursor.getString(1);
                if (contact == null || mimeType == null) {
                    continue;
                }
                String data1 = cursor.getString(2);
                // For a name row, DATA1 is the display name and DATA2 and DATA3 are the given and
                // family names. For phone and email rows, DATA1 is the number or address, and
                // empty values are dropped.
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    if (!TextUtils.isEmpty(data1)) {
                        contact.displayName = data1;
                    }
                    // The given and family names are set even when null, and a second name row for
                    // the same contact replaces the first.
                    contact.givenName = cursor.getString(3);
                    contact.familyName = cursor.getString(4);
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType) && !TextUtils.isEmpty(data1)) {
                    contact.phoneNumbers.add(data1);
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType) && !TextUtils.isEmpty(data1)) {
                    contact.emails.add(data1);
                }
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Writes one name row, then one row per phone typed mobile and one per email typed home. Each
     * insert is separate, so a failure midway leaves the earlier rows in place.
     */
    private void insertData(long rawId, Contact contact) throws ContactsStorageException {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, contact.displayName);
        values.put(StructuredName.GIVEN_NAME, contact.givenName);
        values.put(StructuredName.FAMILY_NAME, contact.familyName);
        insert(Data.CONTENT_URI, values);
        for (String number : contact.phoneNumbers) {
            values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, rawId);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            insert(Data.CONTENT_URI, values);
        }
        for (String email : contact.emails) {
            values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, rawId);
            values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            values.put(Email.ADDRESS, email);
            values.put(Email.TYPE, Email.TYPE_HOME);
            insert(Data.CONTENT_URI, values);
        }
    }

    /**
     * Adds a contact from the cloud to the phone, remembering its file name and ETag.
     */
    public final LocalContact add(Contact contact, String fileName, String eTag) throws ContactsStorageException {
        ContentValues values = new ContentValues();
        // A null account name and type give a raw contact that belongs to no sync account.
        values.putNull(RawContacts.ACCOUNT_NAME);
        values.putNull(RawContacts.ACCOUNT_TYPE);
        // parseId takes the new row id from the end of the returned Uri.
        long rawId = ContentUris.parseId(insert(RawContacts.CONTENT_URI, values));
        insertData(rawId, contact);
        LocalContact local = new LocalContact(this, rawId, contact, fileName, eTag);
        // State is saved after the data rows, so its hash is computed from the same Contact that
        // was just written.
        saveState(local);
        return local;
    }

    /**
     * Replaces the data of a phone contact with the cloud version.
     */
    public final void update(ContactEntry local, Contact contact, String eTag) throws ContactsStorageException {
        // Update deletes every data row of the raw contact and inserts fresh ones. The raw id and
        // file name stay the same; only the ETag and hash change.
        delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(local.rawId)});
        insertData(local.rawId, contact);
        LocalContact updated = new LocalContact(this, local.rawId, contact, local.getFileName(), eTag);
        saveState(updated);
    }

    final void deleteContact(ContactItem item) throws ContactsStorageException {
        // The state row is removed right after the provider delete, so this contact is not later
        // reported by getDeleted.
        delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, item.rawId), null, null);
        forgetState(item.rawId);
    }

    /* ---------------- sync state ---------------- */

    private static final class State {
        /**
         * Mirror of one contacts_state row; each field stays null when its column is null.
         */
        String fileName;
        String eTag;
        String hash;
        String uid;
        String name;
    }

    /**
     * Reads the whole table into a map from raw id to state, so lookups use the raw contact ids
     * from readContacts.
     */
    private Map<Long, State> readStates() {
        Map<Long, State> states = new HashMap<>();
        // A helper is opened and closed for each read; the database is not kept open between
        // calls.
        ContactsDbHelper helper = new ContactsDbHelper(context);
        try {
            Cursor cursor = helper.getReadableDatabase().query("contacts_state",
                    new String[]{"raw_id", "file_name", "etag", "hash", "uid", "name"}, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    State state = new State();
                    state.fileName = cursor.getString(1);
                    state.eTag = cursor.getString(2);
                    state.hash = cursor.getString(3);
                    state.uid = cursor.getString(4);
                    state.name = cursor.getString(5);
                    states.put(cursor.getLong(0), state);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return states;
    }

    final void saveState(ContactItem item) throws ContactsStorageException {
        ContentValues values = new ContentValues();
        // file_name and etag are written even when null, which clears earlier values when the row
        // is updated.
        values.put("raw_id", item.rawId);
        values.put("file_name", item.getFileName());
        values.put("etag", item.getETag());
        // Only entries that carry a Contact write hash, uid and name. For other items an update
        // keeps the old values of those columns, and an insert leaves them null.
        if (item instanceof ContactEntry) {
            Contact contact = ((ContactEntry) item).contact;
            values.put("hash", hash(contact));
            // A contact without its own uid stores the file name as its uid.
            values.put("uid", contact.uid != null ? contact.uid : item.getFileName());
            values.put("name", contact.displayName);
        }
        ContactsDbHelper helper = new ContactsDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Another raw id holding the same file name loses its state row, so that contact later
            // shows up as never synced.
            if (item.getFileName() != null) {
                // one phone contact per cloud file
                db.delete("contacts_state", "file_name=? AND raw_id<>?",
                        new String[]{item.getFileName(), String.valueOf(item.rawId)});
            }
            // An upsert keyed by raw_id: update first, and insert only when no row matched.
            if (db.update("contacts_state", values, "raw_id=?", new String[]{String.valueOf(item.rawId)}) == 0) {
                db.insert("contacts_state", null, values);
            }
        } finally {
            helper.close();
        }
    }

    final void forgetState(long rawId) {
        ContactsDbHelper helper = new ContactsDbHelper(context);
        try {
            helper.getWritableDatabase().delete("contacts_state", "raw_id=?", new String[]{String.valueOf(rawId)});
        } finally {
            helper.close();
        }
    }

    /**
     * Forgets the state of contacts deleted on the phone (after their deletion was sent to the cloud).
     */
    public final void purgeDeleted() throws ContactsStorageException {
        // getDeleted lists states with no live raw contact; dropping those rows stops them from
        // being reported again.
        for (ContactItem item : getDeleted(context)) {
            forgetState(item.rawId);
        }
    }

    /**
     * Sorting makes the hash ignore phone and email order. The given and family names are not part
     * of it, so a change to only those is not seen as dirty. Example: name Ann, phones 2 and 1, no
     * emails give the text "Ann|[1, 2]|[]"; a null name gives "null".
     */
    static String hash(Contact contact) {
        List<String> phones = new ArrayList<>(contact.phoneNumbers);
        List<String> emails = new ArrayList<>(contact.emails);
        Collections.sort(phones);
        Collections.sort(emails);
        String text = contact.displayName + "|" + phones + "|" + emails;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so an MD5 gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the decimal String hashCode is stored instead; getDirty
            // compares either form as plain text.
            return String.valueOf(text.hashCode());
        }
    }

    /* ---------------- views used by the sync ---------------- */

    public final ContactItem[] getAll() throws ContactsStorageException {
        // A contact with a state row takes its uid, file name and ETag from that row; one without
        // gets a null file name and ETag.
        Map<Long, State> states = readStates();
        List<ContactItem> result = new ArrayList<>();
        for (Map.Entry<Long, Contact> entry : readContacts().entrySet()) {
            State state = states.get(entry.getKey());
            Contact contact = entry.getValue();
            if (state != null) {
                contact.uid = state.uid;
            }
            result.add(new LocalContact(this, entry.getKey(), contact,
                    state != null ? state.fileName : null, state != null ? state.eTag : null));
        }
        // The order follows readContacts, which keeps the provider's raw contact order.
        return result.toArray(new ContactItem[0]);
    }

    public final LocalResource[] queryAll() throws ContactsStorageException {
        // The ContactItem array is returned as a LocalResource array by array covariance; each
        // call reads the provider and the state table afresh.
        return getAll();
    }

    public final List<ContactItem> getContacts() throws ContactsStorageException {
        List<ContactItem> result = new ArrayList<>();
        Collections.addAll(result, getAll());
        return result;
    }

    /**
     * Contacts never synced (no ETag yet).
     */
    public final ContactItem[] getCreated(Context context) throws ContactsStorageException {
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : getAll()) {
            // A null ETag means either no state row or a state row whose etag is null.
            if (item.getETag() == null) {
                result.add(item);
            }
        }
        return result.toArray(new ContactItem[0]);
    }

    /**
     * Synced contacts whose content changed on the phone since.
     */
    public final ContactItem[] getDirty(Context context) throws ContactsStorageException {
        // States are read again here, after getAll read them, to compare the stored hash.
        Map<Long, State> states = readStates();
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : getAll()) {
            State state = states.get(item.rawId);
            // Dirty means an ETag, a state row and a content hash that differs from the stored
            // one. A state row with a null hash therefore always counts as dirty.
            if (item.getETag() != null && state != null
                    && !hash(((ContactEntry) item).contact).equals(state.hash)) {
                result.add(item);
            }
        }
        return result.toArray(new ContactItem[0]);
    }

    /**
     * Contacts synced before and deleted on the phone since.
     */
    public final ContactItem[] getDeleted(Context context) throws ContactsStorageException {
        // A state row whose raw id has no live contact, whether removed or only flagged DELETED,
        // is reported with the file name, ETag, uid and name kept in that row.
        Map<Long, Contact> contacts = readContacts();
        List<ContactItem> result = new ArrayList<>();
        for (Map.Entry<Long, State> entry : readStates().entrySet()) {
            if (!contacts.containsKey(entry.getKey())) {
                State state = entry.getValue();
                result.add(new LocalDeletedContact(this, entry.getKey(), state.fileName, state.eTag, state.uid, state.name));
            }
        }
        return result.toArray(new ContactItem[0]);
    }

    /**
     * Contacts that still need a cloud file name.
     */
    public final ContactItem[] getRenameCandidates() throws ContactsStorageException {
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : getAll()) {
            // Null and empty file names both qualify.
            if (TextUtils.isEmpty(item.getFileName())) {
                result.add(item);
            }
        }
        return result.toArray(new ContactItem[0]);
    }

    /**
     * Before the first upload: the contacts not yet in the cloud get a (new) file name.
     */
    public final ContactItem[] getUploadRenameCandidates() throws ContactsStorageException {
        List<ContactItem> result = new ArrayList<>();
        for (ContactItem item : getAll()) {
            // The same test as getCreated: a null ETag.
            if (item.getETag() == null) {
                result.add(item);
            }
        }
        return result.toArray(new ContactItem[0]);
    }

    /**
     * Contacts the first upload sends: those not yet in the cloud.
     */
    public final ContactItem[] getForUpload() throws ContactsStorageException {
        return getCreated(context);
    }

    public final String getCTag() {
        ContactsDbHelper helper = new ContactsDbHelper(context);
        try {
            // Looks up this account's key, with null as the default when it is absent.
            return new SettingsReader(helper.getReadableDatabase()).getString(ctagKey(), null);
        } finally {
            helper.close();
        }
    }

    public final void setCTag(String cTag) {
        ContactsDbHelper helper = new ContactsDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Deleting before inserting replaces any existing value; a null cTag only removes it.
            db.delete("settings", "setting=?", new String[]{ctagKey()});
            if (cTag != null) {
                ContentValues values = new ContentValues();
                values.put("setting", ctagKey());
                values.put("value", cTag);
                db.insert("settings", null, values);
            }
        } finally {
            helper.close();
        }
    }

    private String ctagKey() {
        // The key is "ctag_" plus the account name, so each account keeps its own CTag; for
        // example, an account named "work" uses "ctag_work".
        return "ctag_" + account.name;
    }
}
