/*
 * Sets up a CardDAV contact account from start to finish and reports the outcome to the manager's
 * handler. run() detects the server configuration, replaces the stored service row for the account
 * name and registers an Android account. It then sends PROPFIND requests to the principal, its
 * groups and each home set to build the sets of home sets and collections. These are written to
 * the homesets and collections tables in one transaction and copied into the configuration result,
 * and then periodic contact sync is turned on. The private helpers all read or write rows keyed by
 * serviceId, so they are valid only after run() has set it from insertService.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.UrlUtils;
import at.bitfire.dav4android.exception.DavException;
import at.bitfire.dav4android.exception.HttpException;
import at.bitfire.dav4android.property.AddressbookHomeSet;
import at.bitfire.dav4android.property.CalendarHomeSet;
import at.bitfire.dav4android.property.CalendarProxyReadFor;
import at.bitfire.dav4android.property.CalendarProxyWriteFor;
import at.bitfire.dav4android.property.GroupMembership;
import at.bitfire.vcard4android.GroupMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

final class AccountSyncTask implements Runnable {
    /**
     * Supplies the context, the account type (baseUrl), service insertion and the handler that
     * receives the result message.
     */
    final AccountSyncManager host;
    /**
     * Opened at the start of run() and closed in its finally block; db is the writable database
     * that every helper queries.
     */
    ContactsDbHelper dbHelper;
    private String accountName;

    SQLiteDatabase db;
    private String password;
    /**
     * Row id of the service inserted by run(); every query and save helper filters on it, so none
     * may be called before it is set.
     */
    long serviceId;

    public AccountSyncTask(AccountSyncManager manager, String accountName, String password) {
        host = manager;
        this.accountName = accountName;
        this.password = password;
    }

    @Override
    public final void run() {
        // One message is built for every outcome: obj ends up holding the ConfigResult on success,
        // or the exception or an error Exception otherwise.
        Message msg = new Message();
        msg.what = 10001;
        try {
            dbHelper = new ContactsDbHelper(host.context);
            db = dbHelper.getWritableDatabase();

            AccountInfo accountInfo = new AccountInfo(URI.create(CardDavAddress.resolve("https://contacts.dav-host.example:8443/dav/")), accountName, password);
            DavSyncer davSyncer = new DavSyncer(host.context,accountInfo);
            // Detection runs before anything is stored, so when no CardDAV service is found
            // neither the database nor the account manager is changed.
            ConfigResult configResult = davSyncer.detectConfiguration();
            if(configResult.cardDav != null) {
                /************** delete old account *****************/
                Cursor c = db.query("services", new String[]{ "token" }, "accountName=?", new String[]{ accountName }, null, null, null);
                try {
                    String authToken = c.moveToNext() ? c.getString(0) : null;
                    if (!TextUtils.isEmpty(authToken))
                        db.delete("services", "accountName=?", new String[]{ accountName });
                } finally {
                    c.close();
                }

                /************** create new account *****************/
                Account account = new Account(accountName, host.baseUrl);
                Bundle userData = SyncAccount.createAccountBundle(configResult.credentials);
                // addAccountExplicitly returns false when the account cannot be added, for example
                // when one with the same name and type already exists; the exception skips the
                // rest of setup and becomes the message object.
                boolean bool = AccountManager.get(host.context).addAccountExplicitly(account,
                        password, userData);
                if (!bool) {
                    throw new SecurityException("caller uid is different than the authenticator's uid");
                }
                SyncAccount authorities = new SyncAccount(host.context, account);

                // serviceId must be assigned here, before queryServiceType, queryHomeSets,
                // queryPrincipalUrl and queryCollections, because they all select by it.
                serviceId = host.insertService(db, accountInfo,
                        "carddav", configResult.cardDav);


                /************** property query *****************/
                String service = queryServiceType();
                OkHttpClient httpClient = HttpClientFactory.createAuthenticatedClient(host.context, account);
                // Discovery starts from the home sets already stored; being a set, URLs found
                // again are not added twice.
                Set<HttpUrl> homeSetSet = queryHomeSets();
                HttpUrl principal = queryPrincipalUrl();
                if (principal != null) {
                    DavResource davResource = new DavResource(httpClient, principal);
                    // discoverHomeSets also requests group-membership, which is why that property
                    // can be read from the same resource right after the call.
                    discoverHomeSets(service, davResource, homeSetSet);
                    GroupMembership p = (GroupMembership) davResource.properties.get(GroupMembership.NAME);
                    if (p != null)
                        for (String groupUrl : p.hrefs)
                            try {
                                DavResource group = new DavResource(httpClient, davResource.location.resolve(groupUrl));
                                discoverHomeSets(service, group, homeSetSet);
                            } catch (HttpException | DavException ex) {
                                // ignore
                            }
                }


                /************** investigate home sets ****************/
                Map<HttpUrl,CollectionInfo> homeSetCollections = queryCollections();
                // Selection flags are saved by URL because the loop below may replace these
                // CollectionInfo objects with fresh ones from the server; they are put back once
                // the collections have been checked.
                Set<HttpUrl> selectedCollections = new HashSet<>();
                for (CollectionInfo info : homeSetCollections.values())
                    if (info.selected)
                        selectedCollections.add(HttpUrl.get(info.url));

                for (Iterator<HttpUrl> iter = homeSetSet.iterator(); iter.hasNext(); ) {
                    HttpUrl previousHomeSet = iter.next();
                    DavResource homeSet = new DavResource(httpClient, previousHomeSet);
                    try {
                        // Depth 1 returns the home set and its direct members with the collection
                        // properties; members pass through ResourceFilter before becoming
                        // CollectionInfo objects.
                        homeSet.propfind(1, CollectionInfo.PROPERTIES);
                        Iterator<DavResource> it = new FilteringIterator<>(homeSet.members.iterator(), new ResourceFilter(homeSet));
                        while (it.hasNext()) {
                            DavResource member = (DavResource) it.next();
                            CollectionInfo collectionInfo = CollectionInfo.fromResource(member);
                            // Marked confirmed so the next loop does not request it again; put
                            // replaces any entry loaded from the database under the same URL.
                            collectionInfo.confirmed = true;
                            if ((service.equals("carddav") && collectionInfo.type == CollectionType.ADDRESS_BOOK) ||
                                    (service.equals("caldav") && collectionInfo.type == CollectionType.CALENDAR)
                                    ) {
                                homeSetCollections.put(member.location, collectionInfo);
                            }
                        }
                    } catch (HttpException e) {
                        // 403, 404 and 410 drop the home set from the set saved later; any other
                        // HTTP status leaves it in place and the loop goes on.
                        if (e.status == HttpURLConnection.HTTP_FORBIDDEN || e.status == HttpURLConnection.HTTP_NOT_FOUND || e.status == HttpURLConnection.HTTP_GONE)
                            iter.remove();
                    }
                }

                /************** investigate collections ****************/
                for (Iterator<Map.Entry<HttpUrl,CollectionInfo>> iter2 = homeSetCollections.entrySet().iterator(); iter2.hasNext(); ) {
                    Map.Entry<HttpUrl,CollectionInfo> entry = iter2.next();
                    HttpUrl location = entry.getKey();
                    CollectionInfo info = entry.getValue();
                    if (info.confirmed)
                        // this collection was detected as member of a home set (= collection for service)
                        continue;
                    // Collections known only from the database are checked one at a time with a
                    // depth-0 PROPFIND, and one whose type no longer matches the service is
                    // removed.
                    try {
                        DavResource collection = new DavResource(httpClient, location);
                        collection.propfind(0, CollectionInfo.PROPERTIES);

                        CollectionInfo info2 = CollectionInfo.fromResource(collection);
                        info2.confirmed = true;

                        if ((service.equals("carddav") && info2.type != CollectionType.ADDRESS_BOOK) ||
                                (service.equals("caldav") && info2.type != CollectionType.CALENDAR))
                            iter2.remove();
                    } catch (HttpException e) {
                        // Unlike the home-set loop, statuses other than 403, 404 and 410 are
                        // rethrown here, which abandons the rest of setup and delivers the
                        // exception as the message object.
                        if (e.status == HttpURLConnection.HTTP_FORBIDDEN || e.status == HttpURLConnection.HTTP_NOT_FOUND || e.status == HttpURLConnection.HTTP_GONE)
                            iter2.remove();
                        else
                            throw e;
                    }
                }

                // Restores the earlier selection on collections that remain; a selected URL that
                // was removed is skipped because get returns null.
                for (HttpUrl location : selectedCollections) {
                    CollectionInfo info = homeSetCollections.get(location);
                    if (info != null)
                        info.selected = true;
                }

                // Both tables are deleted and refilled inside one transaction, so their new
                // contents are committed together.
                db.beginTransactionNonExclusive();

                // home sets of service
                saveHomeSets(homeSetSet);
                // collection under home sets
                saveCollections(homeSetCollections.values());

                // The same results are copied into the configuration result that becomes the
                // message object.
                for (HttpUrl homeSet : homeSetSet)
                    configResult.cardDav.homeSets.add(homeSet.uri());
                for (Map.Entry<HttpUrl, CollectionInfo> entry : homeSetCollections.entrySet()) {

                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    configResult.cardDav.collections.put(entry.getKey().uri(), entry.getValue());

                }

                db.setTransactionSuccessful();
                db.endTransaction();

                /************** Start sync service *****************/
                authorities.setGroupMethod(GroupMethod.GROUP_VCARDS);
                // Marks the account syncable for the contacts authority; automatic and periodic
                // sync are then set on that same authority.
                ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1);
                // addPeriodicSync takes seconds: 60 * 60 * 4 = 14400, so a sync every four hours.
                long interval = 60 * 60 * 4;
                if (interval == -1) {
                    ContentResolver.setSyncAutomatically(authorities.account, ContactsContract.AUTHORITY, false);
                } else {
                    ContentResolver.setSyncAutomatically(authorities.account, ContactsContract.AUTHORITY, true);
                    ContentResolver.addPeriodicSync(authorities.account, ContactsContract.AUTHORITY, new Bundle(), interval);
                }

                msg.obj = configResult;
            } else {
                msg.obj = new Exception("cardDAV null");
            }
        } catch (AccountException e) {
            msg.obj = e;
        } catch (IOException | HttpException | DavException e) {
            msg.obj = e;
        }catch (Exception e) {
            msg.obj = e;
        }finally {
            dbHelper.close();
        }
        // Sent once, whatever happened above, after the finally block has closed the database
        // helper.
        host.handler.sendMessage(msg);
    }

    @Nullable
    private HttpUrl queryPrincipalUrl() {
        // Returns null when the service row is missing or its principal column is null, and run()
        // then skips principal discovery.
        final Cursor cursor = db.query("services", new String[]{"principal"}, "_id=?", new String[]{String.valueOf(serviceId)}, null, null, null);
        try {
            if (cursor.moveToNext() && cursor.getString(0) != null)
                return HttpUrl.get(cursor.getString(0));
            return null;
        } finally {
            cursor.close();
        }
    }

    @NonNull
    private String queryServiceType() {
        // Unlike the principal lookup, a missing row is an error here, because the later steps
        // depend on the service type.
        final Cursor cursor = db.query("services", new String[]{"service"}, "_id=?", new String[]{String.valueOf(serviceId)}, null, null, null);
        try {
            if (cursor.moveToNext())
                return cursor.getString(0);
            throw new IllegalArgumentException("Service not found");
        } finally {
            cursor.close();
        }
    }

    private static void discoverHomeSets(String serviceType, DavResource davResource, Set<HttpUrl> homeSetSet) throws IOException, HttpException, DavException {
        // Asks for the home-set property of the service type together with group-membership at
        // depth 0; any other service type sends no request and adds nothing.
        if ("carddav".equals(serviceType)) {
            davResource.propfind(0, AddressbookHomeSet.NAME, GroupMembership.NAME);

            AddressbookHomeSet homeSet = (AddressbookHomeSet) davResource.properties.get(AddressbookHomeSet.NAME);
            if (homeSet != null)
                for (String href : homeSet.hrefs)
                    homeSetSet.add(UrlUtils.withTrailingSlash(davResource.location.resolve(href)));

        } else if ("caldav".equals(serviceType)) {
            // The proxy properties are requested too, but only calendar-home-set adds entries to
            // homeSetSet here.
            davResource.propfind(0, CalendarHomeSet.NAME, CalendarProxyReadFor.NAME, CalendarProxyWriteFor.NAME, GroupMembership.NAME);

            // calendar-home-set
            CalendarHomeSet homeSet = (CalendarHomeSet) davResource.properties.get(CalendarHomeSet.NAME);
            if (homeSet != null)
                for (String href : homeSet.hrefs)
                    homeSetSet.add(UrlUtils.withTrailingSlash(davResource.location.resolve(href)));
        }
    }

    /**
     * Loads the stored home sets of the current service.
     */
    @NonNull
    private Set<HttpUrl> queryHomeSets() {
        // Order follows the cursor's row order, and duplicate url values are kept once.
        Set<HttpUrl> homeSets = new LinkedHashSet<>();
        final Cursor cursor = db.query("homesets", new String[]{"url"}, "serviceID=?", new String[]{String.valueOf(serviceId)}, null, null, null);
        try {
            while (cursor.moveToNext())
                homeSets.add(HttpUrl.get(cursor.getString(0)));
        } finally {
            cursor.close();
        }
        return homeSets;
    }

    /**
     * Saves home sets into database for a given service.
     * @param homeSets     home set URLs to be saved
     */
    private void saveHomeSets(Set<HttpUrl> homeSets) {
        // All rows of the service are deleted first, so afterwards the table holds exactly the
        // given set; insertOrThrow raises an SQLException if a row cannot be inserted.
        db.delete("homesets", "serviceID=?", new String[]{String.valueOf(serviceId)});

        for (HttpUrl url : homeSets) {
            ContentValues values = new ContentValues(1);
            values.put("serviceID", serviceId);
            values.put("url", url.toString());
            db.insertOrThrow("homesets", null, values);
        }
    }

    @NonNull
    private Map<HttpUrl, CollectionInfo> queryCollections() {
        Map<HttpUrl, CollectionInfo> collections = new LinkedHashMap<>();
        // All columns are read because CollectionInfo.fromValues builds the object from the whole
        // row; the url column is the key, and a later row with the same url overwrites an earlier
        // one.
        final Cursor cursor = db.query("collections", null, "serviceID=?", new String[]{ String.valueOf(serviceId) }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                collections.put(HttpUrl.get(values.getAsString("url")), CollectionInfo.fromValues(values));
            }
        } finally {
            cursor.close();
        }
        return collections;
    }

    private void saveCollections(Iterable<CollectionInfo> newCollections) {
        // If a row breaks a uniqueness constraint of the table, CONFLICT_REPLACE makes it replace
        // the existing row instead of failing.
        db.delete("collections", "serviceID=?", new String[]{ String.valueOf(serviceId) });
        // insert collections
        for (CollectionInfo info : newCollections) {
            ContentValues values = info.toValues();
            // serviceID is added after toValues so each row is tied to the current service.
            values.put("serviceID", serviceId);
            db.insertWithOnConflict("collections", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
}
