/*
 * Drives the contacts backup home screen around a ContactsHomeBinder. run marks a sync as running,
 * starts the button ring and asks the binder to sync from the server. onEnd is called when the
 * ring stops; it clears that mark, refreshes the last-sync line and shows the counts if the binder
 * reports FINISHED. Taps on the phone and cloud counts open the compare lists only between syncs
 * and after a finished compare, because both read the binder's lists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.progressfab.IPfabAnimationListener;
import com.soldabex.safe.component.progressfab.ProgressFloatingActionButton;
import com.soldabex.safe.module.contacts.ContactsContainer;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Contacts backup home: last sync time, phone and cloud counts with their differences, and the
 * sync button. Running it as a Runnable (or clicking the button) starts a sync; the counts are
 * shown when the button's animation ends.
 */
public class ContactsHomeDelegate extends BaseViewDelegate implements View.OnClickListener, IPfabAnimationListener, Runnable {
    /**
     * Starts null; while it is null run returns at once and count taps are ignored.
     */
    public ContactsHomeBinder contactsSync;
    public TextView lastSyncText;
    public TextView localCountText;
    public TextView localBadge;
    public TextView cloudCountText;
    public TextView cloudBadge;
    public ProgressFloatingActionButton syncButton;
    /**
     * The sync button, whose ring shows that a sync or compare is running.
     */
    public ProgressFloatingActionButton loadingView;
    /**
     * True from run until onEnd; meanwhile it blocks a second sync and the list taps.
     */
    public boolean isSyncing;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("contacts_sync_home_layout");
    }

    public final void updateLastSyncTime() {
        long time = AppSettings.getLatestSyncContactTime();
        // A stored time of zero or less means no sync has been recorded.
        if (time <= 0L) {
            lastSyncText.setText(getProxy().getString("contacts_never_synced"));
        } else {
            // Builds a new formatter on each call, as year-month-day hour:minute in the device
            // locale.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
            lastSyncText.setText(getProxy().getString("contacts_last_sync_time", date));
        }
    }

    /**
     * 开始同步
     */
    @Override
    public final void run() {
        if (isSyncing || contactsSync == null) {
            return;
        }
        isSyncing = true;
        // The ring on syncButton is the loading indicator for this run.
        loadingView = syncButton;
        syncButton.startAnim();
        contactsSync.startSyncFromServer();
    }

    @Override
    public final void onClick(View v) {
        SkinProxy proxy = getProxy();
        int id = v.getId();
        if (id == proxy.getId("contact_action_pfab")) {
            // The sync button goes through run, so a tap during a sync does nothing.
            run();
        } else if (!isSyncing && contactsSync != null && contactsSync.state == ContactsHomeBinder.FINISHED) {
            if (id == proxy.getId("contact_local_tv")) {
                showList(1);
            } else if (id == proxy.getId("contact_cloud_tv")) {
                showList(2);
            }
        }
    }

    /**
     * Opens the compare list of the phone (1) or the cloud (2): the differences first, then the
     * contacts both sides have alike.
     */
    private void showList(int listType) {
        Context context = getAttachedContext();
        if (!(context instanceof ContactsContainer)) {
            return;
        }
        // changed holds the differences shown first; all is filtered next into the contacts both
        // sides share.
        List<Contact2> changed = listType == 1 ? contactsSync.localContacts : contactsSync.remoteContacts;
        List<Contact2> all = listType == 1 ? contactsSync.localAndSameContacts : contactsSync.sameContacts;
        List<Contact2> same = new ArrayList<>();
        for (Contact2 contact : all) {
            // Only entries with status 1 go into the alike section.
            if (contact.status == 1) {
                same.add(contact);
            }
        }
        ContactsContainer container = (ContactsContainer) context;
        container.putValue("only_target_will_changed", ContactRecord.from(changed));
        container.putValue("only_target_type", ContactRecord.from(same));
        // The lists are crossed: the phone list (1) gets the binder's remote add, update and
        // delete counts, and the cloud list (2) gets the local ones.
        container.putValue("number_of_add", listType == 1 ? contactsSync.remoteAddCount : contactsSync.localAddCount);
        container.putValue("number_of_alter", listType == 1 ? contactsSync.remoteUpdateCount : contactsSync.localUpdateCount);
        container.putValue("number_of_delete", listType == 1 ? contactsSync.remoteDeleteCount : contactsSync.localDeleteCount);
        Bundle args = new Bundle();
        args.putInt("list_type", listType);
        // The fragment gets list_type in its arguments; the title is the phone or cloud string
        // resource.
        container.showFragment(ChangeSummaryFragment.class, false, true, args,
                getProxy().getResId(SkinProxy.R2.string, listType == 1 ? "contacts_local_title" : "contacts_cloud_title"));
    }

    private void showCounts() {
        SkinProxy proxy = getProxy();
        // The totals count whole lists including alike contacts, while the badges count only
        // differences. For example, 120 phone contacts with 3 differences show 120 with a badge of
        // 3.
        int local = contactsSync.localAndSameContacts.size();
        int cloud = contactsSync.sameContacts.size();
        localCountText.setText(proxy.getString("contacts_local_count", local));
        cloudCountText.setText(proxy.getString("contacts_cloud_count", cloud));
        showBadge(localBadge, contactsSync.localContacts.size());
        showBadge(cloudBadge, contactsSync.remoteContacts.size());
    }

    private static void showBadge(TextView badge, int count) {
        // A count of zero hides the badge instead of showing 0.
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
    }

    /**
     * The ring stopped: the sync and compare are over.
     */
    @Override
    public final void onEnd() {
        // Cleared whatever the binder's state is, so run can start again.
        isSyncing = false;
        updateLastSyncTime();
        // Otherwise the previous counts stay on screen.
        if (contactsSync != null && contactsSync.state == ContactsHomeBinder.FINISHED) {
            showCounts();
        }
    }
}
