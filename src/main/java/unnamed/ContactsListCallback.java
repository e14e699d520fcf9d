/*
 * Receives the outcome of a server sync or a contact comparison for ContactsHomeBinder. Errors are
 * shown, except code 1, which starts a new token request instead. After a server sync, success
 * records the sync time and starts the comparison. After a comparison, it builds the binder's four
 * sorted lists and six counts on a worker thread, then stops the loading animation and sets
 * FINISHED on the main thread. When the cloud provider is available, it also logs every input list
 * on a separate thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ContactsListCallback implements ReportTypeCallback {

    private static final String TAG = "ContactsHomeBinder";

    private final ContactsHomeBinder binder;

    ContactsListCallback(ContactsHomeBinder contactsHomePresenter) {
        binder = contactsHomePresenter;
    }

    @Override
    public final void onSingleResult(SyncError error) {
        Logger2.error(TAG, "onError: " + error.code + " --- " + error.message);
        // Code -1 becomes 0x3EC. Code 1 asks for a fresh token rather than showing an error. Other
        // codes are shown unchanged, with no text.
        if (error.code == -0x1) {
            binder.showError(0x3EC, "");
        } else if (error.code == 1) {
            // 授权失败
            binder.requestAuthToken();
        } else {
            // 同步\比较通讯录失败
            binder.showError(error.code, "");
        }
    }

    @Override
    public final void onTypesLoaded(final List<Contact2> same, final List<Contact2> localAddList,
                                    final List<Contact2> localUpdateList, final List<Contact2> localDeleteList, final List<Contact2> remoteAddList, final List<Contact2> remoteUpdateList,
                                    final List<Contact2> remoteDeleteList) {
        // The logging thread only reads the incoming lists. The builder thread below reads the
        // same lists and copies them into the binder's own lists.
        if (ProviderRegistry.getCloudProvider().isAvailable()) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    Logger2.debug(TAG, "onSuccess: ---------------------------- same -----------------");
                    for (Contact2 contact : same) {
                        Logger2.error(TAG, "same: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- local.updateList -----------------");
                    for (Contact2 contact : localUpdateList) {
                        Logger2.debug(TAG, "local.updateList: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- local.addList -----------------");
                    for (Contact2 contact : localAddList) {
                        Logger2.debug(TAG, "local.addList: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- local.deleteList -----------------");
                    for (Contact2 contact : localDeleteList) {
                        Logger2.debug(TAG, "local.deleteList: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- remote.updateList -----------------");
                    for (Contact2 contact : remoteUpdateList) {
                        Logger2.info(TAG, "remote.updateList: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- remote.addList -----------------");
                    for (Contact2 contact : remoteAddList) {
                        Logger2.info(TAG, "remote.addList: " + contact.toString());
                    }
                    Logger2.debug(TAG, "onSuccess: ---------------------------- remote.deleteList -----------------");
                    for (Contact2 contact : remoteDeleteList) {
                        Logger2.info(TAG, "remote.deleteList: " + contact.toString());
                    }
                }
            }).start();
        }

        // Only SYNCING_FROM_SERVER leads to a comparison, whose result comes back here. Any other
        // state builds the result lists.
        if (binder.state == ContactsHomeBinder.SYNCING_FROM_SERVER) {
            // 同步完成，开始通讯录比较
            AppSettings.setLatestSyncContactTime(System.currentTimeMillis());
            binder.startCompare();
        } else {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Each target list is cleared, refilled from three inputs and sorted by pinyin
                    // name. For example, 2 same, 1 local add and 3 local updates give 6 entries in
                    // sameContacts.
                    Comparator<Contact2> comparator = new PinyinNameComparator();
                    binder.sameContacts.clear();
                    binder.sameContacts.addAll(same);
                    binder.sameContacts.addAll(localAddList);
                    binder.sameContacts.addAll(localUpdateList);
                    Collections.sort(binder.sameContacts, comparator);

                    binder.localContacts.clear();
                    binder.localContacts.addAll(remoteAddList);
                    binder.localContacts.addAll(remoteUpdateList);
                    binder.localContacts.addAll(remoteDeleteList);
                    Collections.sort(binder.localContacts, comparator);

                    binder.localAndSameContacts.clear();
                    binder.localAndSameContacts.addAll(same);
                    binder.localAndSameContacts.addAll(remoteAddList);
                    binder.localAndSameContacts.addAll(remoteUpdateList);
                    Collections.sort(binder.localAndSameContacts, comparator);

                    binder.remoteContacts.clear();
                    binder.remoteContacts.addAll(localAddList);
                    binder.remoteContacts.addAll(localUpdateList);
                    binder.remoteContacts.addAll(localDeleteList);
                    Collections.sort(binder.remoteContacts, comparator);

                    // The counts come from the raw input lists, not the merged ones, so each count
                    // is exactly one list's size.
                    binder.remoteAddCount = remoteAddList.size();
                    binder.remoteUpdateCount = remoteUpdateList.size();
                    binder.remoteDeleteCount = remoteDeleteList.size();

                    binder.localAddCount = localAddList.size();
                    binder.localUpdateCount = localUpdateList.size();
                    binder.localDeleteCount = localDeleteList.size();

                    // This code runs on a worker thread, so the view update is posted to the main
                    // looper. FINISHED is set only after the lists and counts are written.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            ContactsHomeDelegate homeView = binder.view;
                            Logger2.debug("ContactsHomeView", "stopLoading() called");
                            homeView.loadingView.stopAnim();
                            binder.state = ContactsHomeBinder.FINISHED;
                        }
                    });
                }
            }).start();
        }
    }

}
