/*
 * Sets up the contacts sync page once its view exists. It finds the count, badge and sync-button
 * views by skin resource name and stores them in ContactsHomeDelegate. It then links that delegate
 * with a ContactsHomeBinder that holds the sync manager and the current account. On the fragment's
 * first view creation it may schedule one automatic sync, and tearing down the view cancels any
 * running sync task.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

public class ContactsSyncFragment extends BindableFragment {

    /**
     * An instance field, so it stays true when the same fragment recreates its view, and the
     * auto-sync below is posted only once.
     */
    private boolean initialized = false;

    @Override
    public final DataBinder createDataBinder() {
        return new ContactsHomeBinder();
    }

    @Override
    protected final Class<ContactsHomeDelegate> getDelegateClass() {
        return ContactsHomeDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ContactsHomeDelegate syncDelegate = (ContactsHomeDelegate) delegate;
        syncDelegate.contactsSync = (ContactsHomeBinder) dataBinder;

        syncDelegate.lastSyncText = syncDelegate.get(SkinResources.getId("contact_sync_time_tv"));
        syncDelegate.localCountText = syncDelegate.get(SkinResources.getId("contact_local_tv"));
        syncDelegate.localBadge = syncDelegate.get(SkinResources.getId("contacts_remote_diff_num_tv"));
        syncDelegate.cloudCountText = syncDelegate.get(SkinResources.getId("contact_cloud_tv"));
        syncDelegate.cloudBadge = syncDelegate.get(SkinResources.getId("contact_local_diff_num_tv"));
        syncDelegate.syncButton = syncDelegate.get(SkinResources.getId("contact_action_pfab"));
        syncDelegate.syncButton.setListener(syncDelegate);
        // The delegate handles clicks for the sync button and both count texts.
        syncDelegate.setOnClickListener(syncDelegate,
                new int[]{SkinResources.getId("contact_action_pfab"), SkinResources.getId("contact_local_tv"), SkinResources.getId("contact_cloud_tv")});

        syncDelegate.updateLastSyncTime();

        ContactsHomeBinder binder = (ContactsHomeBinder) dataBinder;
        binder.view = (ContactsHomeDelegate) delegate;
        binder.sync = AccountSyncManager.getInstance();
        binder.accountName = AccountHolder.getInstance().getAccount();

        // 首次创建视图时，按设置延迟执行一次
        if (!initialized) {
            ContactsHomeDelegate homeDelegate = (ContactsHomeDelegate) delegate;
            if (AppSettings.shouldAutoSync()) {
                // Posts the delegate as a Runnable on the button's queue, to run after 500 ms.
                homeDelegate.syncButton.postDelayed(homeDelegate, 500L);
            }
            initialized = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountSyncManager syncManager = ((ContactsHomeBinder) dataBinder).sync;
        if (syncManager.runningTask != null) {
            // cancel(true) may interrupt the task's thread if the task has already started.
            syncManager.runningTask.future.cancel(true);
        }
    }
}
