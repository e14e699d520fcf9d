/*
 * Runs contact backup and sync against a CardDAV account through one shared instance. Entry points
 * store a listener in a field and start a worker thread. Results come back as messages on handler,
 * whose codes 10001 to 10008 either start the next step or report to that flow's listener field,
 * so each listener must be set before its thread starts. cancelSync nulls syncListener and
 * listener, which the handler checks to drop late results. Static fields keep the bound service's
 * messenger, the connection config and the hostname verifier. Helpers write service rows to SQLite
 * and filter out contacts whose names repeat locally.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import at.bitfire.cert4android.CustomCertManager;
import at.bitfire.dav4android.Constants;
import at.bitfire.dav4android.exception.UnauthorizedException;
import at.bitfire.vcard4android.Contact;
import at.bitfire.vcard4android.ContactsStorageException;
import at.bitfire.vcard4android.db.DBContactsBefore;

import java.io.FileNotFoundException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

public final class AccountSyncManager implements ContactsBackupModule {
    public static final Logger logger = Logger.getLogger("davdroid");
    private static AccountSyncManager instance;
    static ServiceConnection serviceConnection;
    /**
     * Set when the service connects and set back to null when it disconnects, so null means not
     * connected.
     */
    static Messenger serviceMessenger;
    public static SyncConfig connectionConfig;
    public static HostnameVerifier hostnameVerifier;
    /**
     * Differences from the last compare result (case 10002). It is replaced only when a new result
     * has at least one difference, so an empty or null result keeps the previous list.
     */
    final List<Contact2> items = new ArrayList<>();
    public CustomCertManager certManager;
    public ReportTypeCallback compareListener;
    public ScanCallback3 contactListener;
    /**
     * Receiver of account setup results; startAccountSetup sets it, and case 10001 and
     * AccountSetupCallback report to it.
     */
    TaskCallback2 resultCallback;
    /**
     * Made with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the manager, and every case below runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            // Each message fills at most one of result, compareResult, pendingChanges or msgObj,
            // or else e, depending on the type of msg.obj. An obj of any other type, or null,
            // falls through to the "... null" error at the end of its case.
            Exception e = null;
            ConfigResult result = null;
            CompareResult compareResult = null;
            PendingChanges pendingChanges = null;
            String msgObj = null;
            switch (msg.what) {
                // Account setup outcome: a config with a CardDAV service starts the caller's flow
                // through onStart, and anything else is reported as a SyncError.
                case 10001: {
                    if (msg.obj instanceof ConfigResult) {
                        result = (ConfigResult) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (result != null) {
                        if (result.davService != null) {
                            resultCallback.onStart();
                        } else {
                            SyncError r = new SyncError(-1, "cardDav null");
                            resultCallback.onResult(r);
                        }
                        return;
                    } else if (e != null) {
                        // Code 1 marks rejected credentials, so the caller can tell them apart
                        // from the -1 used for every other failure.
                        if (e instanceof UnauthorizedException) {
                            SyncError r = new SyncError(1, e.toString());
                            resultCallback.onResult(r);
                        } else {
                            SyncError r = new SyncError(-1, e.toString());
                            resultCallback.onResult(r);
                        }
                        return;
                    }
                    SyncError r = new SyncError(-1, "configuration null");
                    resultCallback.onResult(r);
                    break;
                }
                // Compare finished: its differences are kept in items, then the address book sync
                // thread starts for serviceUrl; failures go to contactListener.
                case 10002: {
                    if (msg.obj instanceof CompareResult) {
                        compareResult = (CompareResult) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (compareResult != null) {
                        if (compareResult.differences != null && compareResult.differences.size() > 0) {
                            items.clear();
                            items.addAll(compareResult.differences);
                        }
                        new Thread(new SyncAddressBookTask(AccountSyncManager.this, serviceUrl)).start();
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        contactListener.onResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "compare result null");
                    contactListener.onResult(r);
                    break;
                }
                // Change lists loaded: the seven lists go unchanged to
                // compareListener.onTypesLoaded, and errors go to onSingleResult.
                case 10003: {
                    if (msg.obj instanceof PendingChanges) {
                        pendingChanges = (PendingChanges) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (pendingChanges != null) {
                        compareListener.onTypesLoaded(pendingChanges.groups, pendingChanges.deletedGroups,
                                pendingChanges.updatedGroups, pendingChanges.deletedContacts, pendingChanges.addedContacts,
                                pendingChanges.updatedContacts, pendingChanges.otherChanges);
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        compareListener.onSingleResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "compare result null");
                    compareListener.onSingleResult(r);
                    break;
                }
                // Sync result in the flow started by startSync(String, ...); a null syncListener
                // means cancelSync ran, so the message is dropped.
                case 10004: {
                    if (syncListener == null) { // cancelled
                        return;
                    }
                    if (msg.obj instanceof PendingChanges) {
                        pendingChanges = (PendingChanges) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    // Local contacts are backed up next, using context, which must be set by now.
                    // The backup preference records whether that run worked, and the lists are
                    // reported only after it succeeds.
                    if (pendingChanges != null) {
                        // Final reference for the inner listener; it is the same object as
                        // pendingChanges.
                        final PendingChanges temp = (PendingChanges) msg.obj;
                        startSync(context.getApplicationContext(), new TaskListener() {
                            @Override
                            public void onComplete() {
                                setContactsBackupEnabled(context, true);

                                syncListener.onTypesLoaded(temp.groups, temp.deletedGroups, temp.updatedGroups, temp.deletedContacts,
                                        temp.addedContacts, temp.updatedContacts, temp.otherChanges);
                            }

                            @Override
                            public void onResult(SyncError r) {
                                setContactsBackupEnabled(context, false);
                                syncListener.onSingleResult(new SyncError(-1, r.toString()));
                            }

                        });
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        syncListener.onSingleResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "sync result null");
                    syncListener.onSingleResult(r);
                    break;
                }
                // A String obj means the previous step succeeded; its text is not read, and the
                // contacts sync thread starts for serviceUrl.
                case 10005: {
                    if (msg.obj instanceof String) {
                        msgObj = (String) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (msgObj != null) {
                        new Thread(new ContactsSyncTask(AccountSyncManager.this, serviceUrl)).start();
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        compareListener.onSingleResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "compare result null");
                    compareListener.onSingleResult(r);
                    break;
                }
                // Next step of the startSync(String, ...) flow. The task is stored in runningTask
                // before it runs, so cancelSync can reach it.
                case 10006: {
                    if (syncListener == null) { // cancelled
                        return;
                    }
                    if (msg.obj instanceof String) {
                        msgObj = (String) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (msgObj != null) {
                        runningTask = new Task() {
                            @Override
                            protected Object compute() {
                                new ContactsSyncTask2(AccountSyncManager.this, serviceUrl).run();
                                return null;
                            }
                        };
                        TaskManager.runInNewThread(runningTask);
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        syncListener.onSingleResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "compare result null");
                    syncListener.onSingleResult(r);
                    break;
                }
                // End of a backup started by startSync(Context, TaskListener). A String means
                // done, and an exception or any other obj means a SyncError; a null listener means
                // the backup was cancelled.
                case 10007: {
                    if (listener == null) { // cancelled
                        return;
                    }
                    if (msg.obj instanceof String) {
                        msgObj = (String) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (msgObj != null) {
                        listener.onComplete();
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        listener.onResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "compare result null");
                    listener.onResult(r);
                    break;
                }
                // Local and remote are now the same: local contacts are backed up, the outcome is
                // written to the backup preference, and contactListener is told to reset or gets
                // the error.
                case 10008: {
                    if (msg.obj instanceof PendingChanges) {
                        pendingChanges = (PendingChanges) msg.obj;
                    } else if (msg.obj instanceof Exception) {
                        e = (Exception) msg.obj;
                    }
                    if (pendingChanges != null) {
                        final List<Contact2> targetList = new ArrayList<Contact2>();
                        if (pendingChanges.addedContacts != null && pendingChanges.addedContacts.size() > 0) {
                            targetList.addAll(pendingChanges.addedContacts);
                        }
                        if (pendingChanges.updatedContacts != null && pendingChanges.updatedContacts.size() > 0) {
                            targetList.addAll(pendingChanges.updatedContacts);
                        }
                        if (pendingChanges.otherChanges != null && pendingChanges.otherChanges.size() > 0) {
                            targetList.addAll(pendingChanges.otherChanges);
                        }
                        startSync(context.getApplicationContext(), new TaskListener() {
                            @Override
                            public void onComplete() {
                                setContactsBackupEnabled(context, true);

                                contactListener.onReset();
                            }

                            @Override
                            public void onResult(SyncError r) {
                                setContactsBackupEnabled(context, false);
                                contactListener.onResult(new SyncError(-1, r.toString()));
                            }

                        });
                        return;
                    } else if (e != null) {
                        SyncError r = new SyncError(-1, e.toString());
                        contactListener.onResult(r);
                        return;
                    }
                    SyncError r = new SyncError(-1, "make local remote same result null");
                    contactListener.onResult(r);
                    break;
                }
                // Codes outside 10001 to 10008 are ignored.
                default:
                    break;
            }
        }
    };
    /**
     * Receiver for BooleanResultCallback and BundleResultCallback, which skip it when it is null.
     */
    public TaskCallback2 callback;
    /**
     * The step of the sync from the cloud last started, which the home view and cancelSync cancel.
     */
    public Task runningTask;
    /**
     * Listener of the startSync(String, ...) flow; it is null after cancelSync, which cases 10004
     * and 10006 treat as cancelled.
     */
    public ReportTypeCallback syncListener;
    /**
     * Listener of the backup started by startSync(Context, TaskListener); case 10007 reads it and
     * cancelSync nulls it.
     */
    TaskListener listener;
    /**
     * The account passed to startSync(String, ...), which is handed on to the sync tasks the
     * handler starts.
     */
    public String serviceUrl;
    public String baseUrl;
    public OkHttpClient syncTask;
    /**
     * Used by the handler to start backups and to write the backup preference; it must be non-null
     * before cases 10004 and 10008 arrive.
     */
    public Context context;

    static {
        // Names the dav4android and cert4android loggers as children of "davdroid" in the
        // java.util.logging name hierarchy.
        Constants.log = Logger.getLogger("davdroid.dav4android");
        at.bitfire.cert4android.Constants.log = Logger.getLogger("davdroid.cert4android");
        instance = null;
        serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                serviceMessenger = new Messenger(binder);
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                serviceMessenger = null;
            }
        };
    }

    public static SyncConfig getConnectionConfig() {
        return connectionConfig;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static void setContactsBackupEnabled(Context context, boolean z) {
        // Mode 0 keeps the file private to the app, and commit writes synchronously, so the flag
        // is stored before this method returns.
        SharedPreferences.Editor edit = context.getSharedPreferences("contacts", 0).edit();
        edit.putBoolean("key_is_contacts_bk", z);
        edit.commit();
    }

    public static boolean isNetworkAvailable(Context context2) {
        if (context2 != null) {
            // Returns false for a null context, for no active network, or for an active network
            // that is not available.
            NetworkInfo networkInfo = ((ConnectivityManager) context2.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static synchronized AccountSyncManager getInstance() {
        AccountSyncManager bdAccountSyncManager;
        // The synchronized method and this block both lock the class object, so only one instance
        // is made even when first calls run concurrently.
        synchronized (AccountSyncManager.class) {
            if (instance == null) {
                instance = new AccountSyncManager();
            }
            bdAccountSyncManager = instance;
        }
        return bdAccountSyncManager;
    }

    /**
     * Stores one service together with its home sets and collections. The services row replaces
     * any conflicting row, and its returned row id is written as serviceID into every homesets and
     * collections row, so those rows point at the row just written. A null principal leaves that
     * column out.
     */
    long insertService(SQLiteDatabase db, AccountInfo credentials, String service, DavServiceInfo config) {
        ContentValues values = new ContentValues();
        values.put("accountName", credentials.accountName);
        values.put("service", service);
        values.put("token", credentials.token);
        values.put("server", credentials.server.toString());
        if (config.principal != null) {
            values.put("principal", config.principal.toString());
        }
        long serviceId = db.insertWithOnConflict("services", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        for (URI uri : config.homeSets) {
            values.clear();
            values.put("serviceID", Long.valueOf(serviceId));
            values.put("url", uri.toString());
            db.insertWithOnConflict("homesets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        for (CollectionInfo info : config.collections.values()) {
            ContentValues collectionValues = info.toContentValues();
            collectionValues.put("serviceID", Long.valueOf(serviceId));
            db.insertWithOnConflict("collections", null, collectionValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return serviceId;
    }

    private void setItemsStatus(List<Contact2> list, int status) {
        // A null or empty list is left as it is; otherwise every item gets the same status.
        if (list != null && list.size() > 0) {
            for (Contact2 item : list) {
                item.status = status;
            }
        }
    }

    // Removes items whose display name matches more than one local contact
    private void removeDuplicateContacts(List<Contact2> list, Account account) throws FileNotFoundException, ContactsStorageException {
        // Every item is checked against every local contact of the account. For example, with two
        // local contacts named "Ann", an item named "Ann" is removed, while with only one it
        // stays. Items or contacts with an empty name never count.
        if (list != null && list.size() > 0) {
            ContentProviderClient client = context.getContentResolver()
                    .acquireContentProviderClient("com.android.contacts");
            try {
                LocalResource[] resources = new LocalAddressBook(account, client).queryAll();
                // The loop walks a copy because removing from list while iterating it would throw
                // ConcurrentModificationException.
                List<Contact2> copy = new ArrayList<>();
                copy.addAll(list);
                for (Contact2 item : copy) {
                    int count = 0;
                    for (LocalResource resource : resources) {
                        if (resource instanceof LocalContact) {
                            Contact contact = ((LocalContact) resource).getContact();
                            if (!TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(contact.displayName)
                                    && item.displayName.equals(contact.displayName)) {
                                count++;
                            }
                        }
                    }
                    if (count > 1) {
                        list.remove(item);
                    }
                }
            } finally {
                // Released in finally, so the provider client is given back even when the query
                // throws.
                client.release();
            }
        }
    }

    static void saveContactChanges(Context context) {
        DBContactsBefore.findNewContactAndSaveToDb(context);
        DBContactsBefore.findUpdateContactAndSaveToDb(context);
        DBContactsBefore.findDeleteContactAndSaveToDb(context);
    }

    @Nullable
    static Long findServiceId(@NonNull SQLiteDatabase db, @NonNull Account account) {
        // Takes the first CardDAV service row for the account name, and returns null when there is
        // none.
        Cursor cursor = db.query("services",
                new String[]{"_id"},
                "accountName=? AND service=?",
                new String[]{account.name, "carddav"}, null, null, null);
        try {
            if (cursor.moveToNext())
                return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    static CollectionInfo findCollection(@NonNull SQLiteDatabase db, long serviceId) {
        // Reads the first collection of the service with all its columns, copied into
        // ContentValues for CollectionInfo.fromContentValues; returns null when the service has
        // none.
        Cursor cursor = db.query("collections", null,
                "serviceID=?",
                new String[]{String.valueOf(serviceId)}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                ContentValues baseInfo = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, baseInfo);
                return CollectionInfo.fromContentValues(baseInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final void startSync(Context context, TaskListener listener) {
        // Set before the thread starts, so case 10007 finds this listener when the backup reports.
        this.listener = listener;
        new Thread(new BackupContactsRunnable(this, context)).start();
    }

    public void startAccountSetup(String account, String password, TaskCallback2 result) {
        // Set before the thread starts, so case 10001 reports to this callback.
        this.resultCallback = result;
        new Thread(new AccountSyncTask(this, account, password)).start();
    }

    @Override
    public String getName() {
        return "contacts_backup_sdk";
    }

    /**
     * ContactsModule sets the manager up.
     */
    @Override
    public void initialize() {
    }

    @Override
    public void handleCommand(Context context, int req, Bundle... args) {
    }

    /**
     * Syncs the account's contacts with its cloud backup, as the backup page's sync does: the phone's changes go up,
     * the cloud's come down; the outcome goes to the listener.
     */
    @Override
    public void startSync(String account, ReportTypeCallback listener) {
        // The account is kept as serviceUrl, which the tasks started later by the handler receive.
        serviceUrl = account;
        syncListener = listener;
        new Thread(new CacheClearRunnable(this)).start();
    }

    /**
     * The step running is interrupted, and what the sync's steps report after is dropped.
     */
    @Override
    public void cancelSync() {
        syncListener = null;
        listener = null;
        // Only the step stored last in runningTask is cancelled. Steps started as plain threads
        // keep running, though their reports are dropped in cases 10004, 10006 and 10007.
        if (runningTask != null) {
            runningTask.cancel(true);
        }
    }

    /**
     * Marks each contact of one result list with the list's kind (1 to 7).
     */
    final void applyChanges(List<Contact2> list, int kind) {
        setItemsStatus(list, kind);
    }

    /**
     * Like applyContacts and processContacts, this only removes items whose name matches several
     * local contacts. The list is changed in place, and context must be set.
     */
    final void syncDeletedContacts(List<Contact2> list, Account account) throws FileNotFoundException, ContactsStorageException {
        removeDuplicateContacts(list, account);
    }

    final void applyContacts(List<Contact2> list, Account account) throws FileNotFoundException, ContactsStorageException {
        removeDuplicateContacts(list, account);
    }

    final void processContacts(List<Contact2> list, Account account) throws FileNotFoundException, ContactsStorageException {
        removeDuplicateContacts(list, account);
    }

    /**
     * Forgets the stored collection CTags, so the next sync checks every cloud contact again.
     */
    static void clearCache(Context context) {
        ContactsDbHelper dbHelper = new ContactsDbHelper(context);
        try {
            // In LIKE the underscore is itself a one-character wildcard, so the pattern matches
            // any setting that starts with "ctag" followed by at least one more character.
            dbHelper.getWritableDatabase().delete("settings", "setting LIKE ?", new String[]{"ctag_%"});
        } finally {
            // Closed in finally, so the helper is released even if the delete throws.
            dbHelper.close();
        }
    }
}
