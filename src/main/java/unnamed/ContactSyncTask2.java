/*
 * Two-way contact sync between a local address book and a remote WebDAV collection, with the
 * loading, request building and applying of changes left to subclass hooks. syncAll runs
 * prepareSync and fetchRemoteResources and classifies local entries against remote ETags. It then
 * pushes local deletions, edits and creations. When the collection CTag differs from the stored
 * one, or the sync is manual, it reloads both sides, collects changed remote resources, hands them
 * to applyRemoteChanges and saves the CTag. uploadLocalChanges only creates local contacts on the
 * server. Both methods record outcomes in shared contact lists and SyncResult counters, catch
 * every Exception and OutOfMemoryError, and stop early when the thread is interrupted.
 */
package unnamed;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import at.bitfire.dav4android.DavResource;
import at.bitfire.dav4android.exception.ConflictException;
import at.bitfire.dav4android.exception.DavException;
import at.bitfire.dav4android.exception.HttpException;
import at.bitfire.dav4android.exception.NotFoundException;
import at.bitfire.dav4android.exception.PreconditionFailedException;
import at.bitfire.dav4android.exception.ServiceUnavailableException;
import at.bitfire.dav4android.exception.UnauthorizedException;
import at.bitfire.dav4android.property.GetCTag;
import at.bitfire.dav4android.property.GetETag;
import at.bitfire.vcard4android.Contact;
import at.bitfire.vcard4android.ContactsStorageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class ContactSyncTask2 {
    final protected Context context;
    final protected Account account;
    final protected SyncAccount settings;
    final protected Bundle extras;
    final protected String authority;
    final protected SyncResult syncResult;
    /**
     * This class never assigns collectionUrl, collection, localAddressBook or remoteResources, so
     * the abstract steps that run first have to set them before the sync loops read them.
     */
    protected HttpUrl collectionUrl;
    protected DavResource collection;
    protected OkHttpClient httpClient;

    protected LocalAddressBook localAddressBook;
    final protected String notificationTag;
    final protected NotificationManagerCompat notificationManager;

    /**
     * Keyed by file name, the last URL path segment. The remote pass removes every key it matches
     * locally, so only remote-only resources remain.
     */
    protected Map<String, DavResource> remoteResources;
    /**
     * Rebuilt by loadLocalResources on each call, keyed by the file name each item had at load
     * time.
     */
    protected Map<String, ContactItem> localResources;
    /**
     * Filled only in the remote pass of syncAll, for applyRemoteChanges to consume. It holds
     * resources whose ETag differs from the local one plus resources with no local counterpart.
     */
    protected Set<DavResource> changedResources;

    /**
     * Stays null when the collection reports no CTag. That forces the remote pass and makes
     * saveCTag store null.
     */
    protected String collectionCTag = null;
    /**
     * This class never clears these lists, so results from earlier calls on the same instance stay
     * in them.
     */
    protected  List<Contact> unchangedContacts = new ArrayList<>();
    protected  List<Contact> processedContacts = new ArrayList<>();


    protected List<Contact> uploadedContacts = new ArrayList<>();
    protected List<Contact> failedContacts = new ArrayList<>();
    protected List<Contact> updatedContacts = new ArrayList<>();
    protected List<Contact> createdContacts = new ArrayList<>();
    protected List<Contact> removedContacts = new ArrayList<>();
    protected List<Contact> pendingContacts = new ArrayList<>();
    protected List<Contact> unknownContacts = new ArrayList<>();
    protected List<Contact> missingContacts = new ArrayList<>();
    /**
     * File names deleted on the server during this run. The dirty-contact loop checks this list to
     * re-put such a name without an ETag precondition.
     */
    protected List<String> deletedFileNames = new ArrayList<>();

    protected final int slot0;
    protected final int slot1;
    protected final int slot2;
    protected final int slot3;
    protected final int slot4;
    protected final int slot5;
    protected final int slot6;
    protected final int slot7;
    protected final int slot8;
    protected final int slot9;
    protected final int slot10;
    protected final int slot11;
    /**
     * The HTTP client is created here from the context and account and reused by every request of
     * the task.
     */
    public ContactSyncTask2(Context context, Account account, SyncAccount settings, Bundle extras, String authority, SyncResult syncResult, String tag) throws AccountException {
        slot0 = 0;
        slot1 = 1;
        slot2 = 2;
        slot3 = 3;
        slot4 = 4;
        slot5 = 5;
        slot6 = 6;
        slot7 = 7;
        slot8 = 8;
        slot9 = 9;
        slot10 = 10;
        slot11 = 11;
        this.context = context;
        this.account = account;
        this.settings = settings;
        this.extras = extras;
        this.authority = authority;
        this.syncResult = syncResult;
        httpClient = HttpClientFactory.createAuthenticatedClient(context, account);

        notificationTag = tag;
        notificationManager = NotificationManagerCompat.from(context);
        // Cancels any notification shown under this tag with id 10, so a stale one does not stay
        // visible during the new run.
        notificationManager.cancel(tag, 10);
    }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final PendingChanges syncAll() {
    try {
      /** 准备工作 **/
      prepareSync();
      // A null return on interruption means no summary at all. A caught exception, by contrast,
      // still yields a PendingChanges built from the lists filled so far.
      if (Thread.interrupted()) {
        return null;
      }

      // Both maps are filled before the diff below: localResources from the address book,
      // remoteResources by the subclass.
      fetchRemoteResources();
      loadLocalResources();

      queryRemoteMembers();

      // calculate sync differences
      Set<String> ForUnchanged = localResources.keySet();
      // non-dirty contacts: remote ETag == local ETag
      for (String fileName : ForUnchanged) {
        DavResource remoteResource = remoteResources.get(fileName);
        if (remoteResource == null)
          continue;

        GetETag remoteETag = (GetETag) remoteResource.properties.get(GetETag.NAME);
        if (remoteETag == null || remoteETag.eTag == null)
          throw new DavException("Server didn't provide ETag");

        String localETag = localResources.get(fileName).getETag();
        if (remoteETag.eTag.equals(localETag)) {
          ContactItem localItem = localResources.get(fileName);
          if (localItem instanceof ContactEntry) {
            ContactEntry localItem2 = (ContactEntry) localItem;
            unchangedContacts.add(localItem2.getContact());
          }
        }
      }
      /** 上传本地删除的数据 **/
      for (ContactItem localItem : localAddressBook.getDeleted(context)) {
        if (Thread.interrupted())
          return null;
        String fileName = localItem.getFileName();
        // With no file name there is no URL to delete, so the item is counted as deleted without
        // any request.
        if (TextUtils.isEmpty(fileName)) {
          if (localItem instanceof LocalDeletedContact) { //文件名为空, 且是在本地已经删除的, 添加做别的工作
            LocalDeletedContact localDeletedItem = (LocalDeletedContact) localItem;
            Contact contact = localDeletedItem.getContact();
            processedContacts.add(contact);
            removedContacts.add(contact);
          }
          syncResult.stats.numDeletes++;
          continue;
        }

        try {
          // The delete is conditional on the local ETag. A file already gone (404) counts as
          // removed; any other failure is counted as an error and not recorded as removed.
          new DavResource(httpClient, collectionUrl.newBuilder().addPathSegment(fileName).build()).delete(localItem.getETag());
        } catch (NotFoundException e) {
          // already deleted on the server
        } catch (IOException|HttpException e) {
          // The shared catch uses instanceof to pick the counter: transport errors go to
          // numIoExceptions and HTTP status errors to numParseExceptions. The item is then skipped
          // and not recorded as removed.
          if (e instanceof IOException)
            syncResult.stats.numIoExceptions++;
          else
            syncResult.stats.numParseExceptions++;
          continue;
        }

        if (localItem instanceof LocalDeletedContact) {
          LocalDeletedContact localDeletedItem = (LocalDeletedContact) localItem;
          Contact contact = localDeletedItem.getContact();
          processedContacts.add(contact);
          removedContacts.add(contact);
          // Remembered so that a dirty contact using this name is re-put without an ETag
          // precondition, since the server copy it would be matched against is gone.
          deletedFileNames.add(fileName);
        }
        syncResult.stats.numDeletes++;
      }
      if (Thread.interrupted())
        return null;
      /** 上传本地修改的数据 **/
      regenerateInvalidFileNames();

      /**local updated*/
      for (ContactItem localItem : localAddressBook.getDirty(context)) {
        if (Thread.interrupted())
          return null;

        boolean fileNameDeleted = false;
        String fileName = localItem.getFileName();
        // The URL and body are built outside the inner try, so a failure in createRequestBody
        // escapes to the outer handler and ends the whole sync.
        DavResource remote = new DavResource(httpClient, collectionUrl.newBuilder().addPathSegment(fileName).build());
        RequestBody requestBody = createRequestBody(localItem);
        try {
          // There are three cases. A known ETag whose name was just deleted on the server gets an
          // unconditional PUT. Any other known ETag gets a PUT conditional on that ETag. No ETag
          // gets a create-only PUT.
          if (localItem.getETag() != null) {
            for (String deletefileName : deletedFileNames) {
              if (deletefileName.equals(fileName)) {
                fileNameDeleted = true;
                break;
              }
            }
            if (fileNameDeleted)
              remote.put(requestBody, null, false);
            else {
              remote.put(requestBody, localItem.getETag(), false);
            }
          } else {
            remote.put(requestBody, null, true);
          }
          if (localItem instanceof ContactEntry) {
            ContactEntry localItem2 = (ContactEntry) localItem;
            Contact contact = localItem2.getContact();
            processedContacts.add(contact);
            updatedContacts.add(contact);
          }
        } catch (ConflictException ex) {
        } catch (PreconditionFailedException ex) {
        }

        // Reads the ETag left on remote by the PUT. When none is there, for example after a
        // swallowed conflict, the local ETag is set to null.
        GetETag newETag = (GetETag) remote.properties.get(GetETag.NAME);
        String etag = (newETag != null) ? newETag.eTag : null;
        localItem.updateETag(etag);
      }

      /**local created*/
      for (ContactItem localItem : localAddressBook.getCreated(context)) {
        if (Thread.interrupted())
          return null;

        String fileName = localItem.getFileName();
        DavResource remote = new DavResource(httpClient, collectionUrl.newBuilder().addPathSegment(fileName).build());
        RequestBody requestBody = createRequestBody(localItem);

        try {
          if (localItem.getETag() == null) {
            remote.put(requestBody, null, true);
          } else {
            remote.put(requestBody, localItem.getETag(), false);
          }
          if (localItem instanceof ContactEntry) {
            ContactEntry localItem2 = (ContactEntry) localItem;
            Contact contact = localItem2.getContact();
            processedContacts.add(contact);
            createdContacts.add(contact);
          }
        } catch (ConflictException ex) {
        } catch (PreconditionFailedException ex) {
        }

        GetETag newETag = (GetETag)remote.properties.get(GetETag.NAME);
        String etag = (newETag != null) ? newETag.eTag : null;
        localItem.updateETag(etag);
      }

      GetCTag getCTag = (GetCTag) collection.properties.get(GetCTag.NAME);
      if (getCTag != null) {
        collectionCTag = getCTag.cTag;
      }

      // check CTag (ignore on manual sync)
      String localCTag = null;
      // A manual sync leaves localCTag null, so syncRemote is true. Otherwise the pass runs only
      // if the server CTag is missing or differs: server "abc" with stored "abc" skips it, while
      // stored "abd" runs it.
      if (!extras.containsKey(ContentResolver.SYNC_EXTRAS_MANUAL))
        localCTag = localAddressBook.getCTag();
      boolean syncRemote = (collectionCTag == null || !collectionCTag.equals(localCTag));

      if (syncRemote) {
        // Reloaded because the upload steps above may have renamed items and changed ETags,
        // leaving the earlier maps stale.
        loadLocalResources();
        if (Thread.interrupted())
          return null;

        queryRemoteMembers();
        if (Thread.interrupted())
          return null;

        // calculate sync differences
        changedResources = new HashSet<>();
        Set<String> ForChanged = localResources.keySet();
        for (String fileName : ForChanged) {
          DavResource remote = remoteResources.get(fileName);
          // A ContactEntry is first reported in missingContacts, then the local item is deleted
          // either way.
          if (remote == null) {       // remote contact has been deleted
            ContactItem localItem = localResources.get(fileName);
            if (localItem instanceof ContactEntry) {
              ContactEntry localItem2 = (ContactEntry) localItem;
              missingContacts.add(localItem2.getContact());
            }
            localResources.get(fileName).delete();
            continue;
          } else {
            GetETag remoteETag = (GetETag) remote.properties.get(GetETag.NAME);
            if (remoteETag == null || remoteETag.eTag == null)
              throw new DavException("Server didn't provide ETag");

            String localETag = localResources.get(fileName).getETag();
            if (remoteETag.eTag.equals(localETag))      // remote contacts has not been changed, do nothing
              syncResult.stats.numSkippedEntries++;
            else {
              changedResources.add(remote);
            }
            // Removing each matched name leaves remoteResources holding only server entries with
            // no local file name, which are added as changes below.
            remoteResources.remove(fileName);
          }
        }

        if (!remoteResources.isEmpty()) {
          changedResources.addAll(remoteResources.values());

          Set<DavResource> ForCreate = changedResources;
          for (DavResource remote : ForCreate) {
          }
        }
        // afterRemoteSync and saveCTag run only when this returns without an exception. A failed
        // pass keeps the old CTag, so the next non-manual sync still sees a difference.
        applyRemoteChanges();


        ManufacturerUtils.isMeizuOrHtc();
        afterRemoteSync();
        saveCTag();
      }
    } catch(IOException|ServiceUnavailableException e) {
      syncResult.stats.numIoExceptions++;
      // retryAfter minus now, in milliseconds, divided by 1000 gives seconds: a retryAfter 90,000
      // ms ahead yields 90. Without a retryAfter no delay is set.
      if(e instanceof ServiceUnavailableException && ((ServiceUnavailableException)e).retryAfter != null)
        syncResult.delayUntil = (((ServiceUnavailableException)e).retryAfter.getTime() - new Date().getTime()) / 1000;

    } catch(Exception|OutOfMemoryError e) {
      // UnauthorizedException is tested first so authentication failures get their own counter.
      // Storage failures set databaseError instead of a counter.
      if (e instanceof UnauthorizedException)
        syncResult.stats.numAuthExceptions++;
      else if (e instanceof HttpException || e instanceof DavException)
        syncResult.stats.numParseExceptions++;
      else if (e instanceof ContactsStorageException)
        syncResult.databaseError = true;
      else
        syncResult.stats.numParseExceptions++;
    }

    // Built even after a caught exception, from whatever the lists hold by then. Each list is
    // converted on its own: for instance, unchanged contacts fill groups and missingContacts fills
    // deletedContacts.
    PendingChanges pendingChanges = new PendingChanges();
    pendingChanges.groups = ContactListConverter.convert(unchangedContacts);
    pendingChanges.updatedContacts = ContactListConverter.convert(updatedContacts);
    pendingChanges.addedContacts = ContactListConverter.convert(createdContacts);
    pendingChanges.otherChanges = ContactListConverter.convert(removedContacts);
    pendingChanges.deletedGroups = ContactListConverter.convert(pendingContacts);
    pendingChanges.updatedGroups = ContactListConverter.convert(unknownContacts);
    pendingChanges.deletedContacts = ContactListConverter.convert(missingContacts);
    return pendingChanges;
  }

  /**
   * One-way upload with no diff and no remote pass: every candidate is put to the server as a new
   * resource.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final CompareResult uploadLocalChanges() {
    try {
          /** 准备工作 **/
          prepareSync();

          if (Thread.interrupted())
            return null;

          fetchRemoteResources();
          if (Thread.interrupted())
            return null;


          // 重置文件名的UUID
          for (ContactItem contact :  localAddressBook.getUploadRenameCandidates()) {
            // Random names are assigned before uploading, so the PUTs below target fresh URLs.
            contact.assignFileName(UUID.randomUUID().toString());
          }
          // replace file names that are not 40 characters long
          if (ManufacturerUtils.isHtc()) {
            for (ContactItem contact : localAddressBook.getAll()) {
              String fileName = contact.getFileName();
              if (!TextUtils.isEmpty(fileName) && fileName.length() != 40) {
                contact.assignFileName(UUID.randomUUID().toString());
              }
            }
          }

          // upload local contacts --> remote
          for (ContactItem local : localAddressBook.getForUpload()) {
            // Unlike syncAll, interruption here breaks out of the loop and still returns the
            // partial CompareResult.
            if (Thread.interrupted())
              break;

            String fileName = local.getFileName();
            if (TextUtils.isEmpty(fileName))
              continue;

            DavResource remote = new DavResource(httpClient, collectionUrl.newBuilder().addPathSegment(fileName).build());
            // Uses createNewRequestBody rather than createRequestBody, so subclasses can build a
            // different body for first-time uploads.
            RequestBody requestBody = createNewRequestBody(local);

            try {
              // Always create-only with no ETag. When the PUT raises a conflict or failed
              // precondition, the contact is reported as failed instead of uploaded.
              remote.put(requestBody, null, true);
              if (local instanceof ContactEntry) {
                ContactEntry local2 = (ContactEntry) local;
                uploadedContacts.add(local2.getContact());
              }
            } catch (ConflictException | PreconditionFailedException ex) {
              if (local instanceof ContactEntry) {
                ContactEntry local2 = (ContactEntry) local;
                failedContacts.add(local2.getContact());
              }
            }

            GetETag newETag = (GetETag) remote.properties.get(GetETag.NAME);
            String etag = (newETag != null) ? newETag.eTag : null;

            // A missing ETag leaves the stored one untouched here, whereas syncAll overwrites it
            // with null.
            if (etag != null)
              local.updateETag(etag);
          }
    } catch(IOException|ServiceUnavailableException e) {
      syncResult.stats.numIoExceptions++;
      if(e instanceof ServiceUnavailableException && ((ServiceUnavailableException)e).retryAfter != null)
        syncResult.delayUntil = (((ServiceUnavailableException)e).retryAfter.getTime() - new Date().getTime()) / 1000;

    } catch(Exception|OutOfMemoryError e) {
      if (e instanceof UnauthorizedException)
        syncResult.stats.numAuthExceptions++;
      else if (e instanceof HttpException || e instanceof DavException)
        syncResult.stats.numParseExceptions++;
      else if (e instanceof ContactsStorageException)
        syncResult.databaseError = true;
      else
        syncResult.stats.numParseExceptions++;
    }
    // Only the uploaded and failed lists are reported; the other contact lists are not part of
    // this result.
    CompareResult compareResult = new CompareResult();
    compareResult.uploadedContacts = ContactListConverter.convert(uploadedContacts);
    compareResult.failedContacts = ContactListConverter.convert(failedContacts);
    return compareResult;
  }

  /**
   * The HTC pass applies the same length rule as loadLocalResources, but only to dirty and created
   * items, the two groups syncAll puts right after this call. Any non-empty name whose length is
   * not 40 gets a random UUID; empty names are left alone.
   */
  protected void regenerateInvalidFileNames() throws IOException, ContactsStorageException{
      /**
       * 重置本地的文件名和UID,
       * 直接使用生成的随机uuid
       * */
      for (ContactItem contact: localAddressBook.getRenameCandidates()) {
        contact.assignFileName(UUID.randomUUID().toString());
      }

      // replace file names that are not 40 characters long
      if (ManufacturerUtils.isHtc()) {
        for (ContactItem contact : localAddressBook.getDirty(context)) {
          String fileName = contact.getFileName();
          if (!TextUtils.isEmpty(fileName) && fileName.length()!=40) {
            contact.assignFileName(UUID.randomUUID().toString());
          }
        }
        for (ContactItem contact : localAddressBook.getCreated(context)) {
          String fileName = contact.getFileName();
          if (!TextUtils.isEmpty(fileName) && fileName.length() != 40) {
            contact.assignFileName(UUID.randomUUID().toString());
          }
        }
      }
    }

    private void loadLocalResources() throws ContactsStorageException {
        /**加载本地的联系人数据**/
        ContactItem[] localContacts =  localAddressBook.getAll();
        // A HashMap keeps one item per name: if two items share a file name the later one wins,
        // and items with a null name share the null key.
        localResources = new HashMap<>(localContacts.length);
        for (ContactItem contact : localContacts) {
            String fileName = contact.getFileName();
            // Stored under the name read before the HTC rename below, so a renamed item stays
            // keyed by its old name until the next load.
            localResources.put(fileName, contact);

            // replace file names that are not 40 characters long
            if (ManufacturerUtils.isHtc()) {
                if(!TextUtils.isEmpty(fileName) && fileName.length()!=40){
                    contact.assignFileName(UUID.randomUUID().toString());
                }
            }
        }
    }

    /**
     * 供子类Override使用
     * @throws ContactsStorageException
     */
    protected void afterRemoteSync() throws ContactsStorageException {}

    /**
     * Stores whatever collectionCTag holds, null included. The next non-manual sync compares the
     * server CTag against this value.
     */
    protected void saveCTag() throws ContactsStorageException {
        localAddressBook.setCTag(collectionCTag);
    }

    /**
     * Within syncAll the hooks run in this order: prepareSync, fetchRemoteResources,
     * queryRemoteMembers (again when the remote pass runs), then applyRemoteChanges. The two body
     * builders are called once per contact.
     */
    protected abstract void prepareSync() throws ContactsStorageException;
    protected abstract RequestBody createRequestBody(ContactItem item) throws IOException, ContactsStorageException;
    protected abstract RequestBody createNewRequestBody(ContactItem item) throws IOException, ContactsStorageException;
    protected abstract void fetchRemoteResources() throws IOException, HttpException, DavException, ContactsStorageException;
    protected abstract void queryRemoteMembers() throws IOException, HttpException, DavException;
    protected abstract void applyRemoteChanges() throws IOException, HttpException, DavException, ContactsStorageException;

}
