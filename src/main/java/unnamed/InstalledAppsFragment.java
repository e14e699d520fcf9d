/*
 * Runs the installed-apps tab. On the first view creation it builds the InstalledAppsDelegate
 * lists, adapter, handler and package-removal receiver, then submits InstalledAppsLoadTask with
 * itself as the callback. The task's loader delivers each app through onSoftSelected on the main
 * thread, where it is counted as a user or system app and added to allApps and appMap, and it
 * finishes with onRefresh2, which signals the delegate's handler. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, marks apps as locked.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.expandheadlistview.ExpandableStickyHeaderListView;
import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.ArrayList;
import java.util.HashMap;

public final class InstalledAppsFragment extends BaseFragment implements SoftActionListener {
    /**
     * Guards the one-time setup in onViewCreated, so a recreated view does not start a second load
     * or register a second receiver.
     */
    private boolean initialized;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!EmptyChecks.isEmptyText(intent.getAction())) {
                String packageName = intent.getStringExtra("packageName");
                // An action of 1 marks the named package as locked; other values and an empty
                // package name are ignored.
                int action = intent.getIntExtra("action", 0);
                if (EmptyChecks.isEmptyText(packageName)) {
                    return;
                }
                if (action == 1) {
                    InstalledAppsDelegate viewModel = (InstalledAppsDelegate) InstalledAppsFragment.this.viewModel;
                    // Only the first entity with a matching package name is updated, then the
                    // adapter redraws.
                    for (SoftEntity entity : viewModel.allApps) {
                        if (entity.packageName.equals(packageName)) {
                            entity.isLocked = 1;
                            break;
                        }
                    }
                    viewModel.appAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    @Override
    public final DataBinder createDataBinder() {
        return new InstalledAppsBinder();
    }

    @Override
    protected final Class<InstalledAppsDelegate> getDelegateClass() {
        return InstalledAppsDelegate.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context's local broadcast manager, the same instance that onDestroy
        // unregisters from.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("target_apps_changed");
        instance.registerReceiver(receiver, filter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            InstalledAppsDelegate delegate = (InstalledAppsDelegate) this.viewModel;
            delegate.listView = (ExpandableStickyHeaderListView) delegate.get(delegate.getProxy().getId("list_show_install"));
            // 8 is View.GONE, so the list starts hidden.
            delegate.listView.setVisibility(8);
            delegate.loadingLayout = (LinearLayout) delegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("soft_manager_app_progress_bar"));
            delegate.allApps = new ArrayList<>();
            delegate.filteredApps = new ArrayList<>();
            delegate.appMap = new HashMap<>();
            delegate.handler = new InstalledAppsHandler(delegate, Looper.getMainLooper());
            // The adapter gets allApps and filteredApps by reference, so entities added later in
            // onSoftSelected reach it without building a new adapter.
            delegate.appAdapter = new InstalledAppAdapter(delegate.getAttachedContext(), delegate.allApps, delegate.filteredApps);
            delegate.listView.setAdapter(delegate.appAdapter);
            // In lite mode the list items get no click listener.
            if (!AppConfig.liteMode) {
                delegate.listView.setOnItemClickListener(new AppItemClickListener(delegate));
            }
            delegate.receiver = new PackageRemovedReceiver2(delegate, (byte) 0);
            ReceiverRegistry.getDispatcher().register(delegate.receiver);
            // The task receives this fragment as its SoftActionListener, so results come back to
            // onSoftSelected and onRefresh2.
            InstalledAppsLoadTask task = new InstalledAppsLoadTask((InstalledAppsBinder) this.dataBinder, this);
            TaskManager.getDefault();
            TaskManager.submit(task);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        if (this.viewModel != null) {
            ReceiverRegistry.getDispatcher().unregister(((InstalledAppsDelegate) this.viewModel).receiver);
        }
        // The loader only exists once the task has started computing, hence the null check;
        // setting cancelled stops the task's loops at their next check.
        if (((InstalledAppsBinder) this.dataBinder).loader != null) {
            ((InstalledAppsBinder) this.dataBinder).loader.cancelled = true;
        }
        super.onDestroy();
    }

    @Override
    public final void onSoftSelected(SoftEntity entity) {
        if (this.viewModel == null) {
            return;
        }
        InstalledAppsDelegate viewModel = (InstalledAppsDelegate) this.viewModel;
        if (entity == null || viewModel.allApps == null) {
            return;
        }
        String packageName = entity.getPackageName();
        // The app's own package is never added to the list.
        if (!AppHolder.getContext().getPackageName().equals(packageName)) {
            // sysOrUserApp 1 marks a user app; any other value counts as a system app, which is
            // kept only outside lite mode.
            if (entity.sysOrUserApp == 1) {
                viewModel.userAppCount++;
                viewModel.allApps.add(entity);
                viewModel.appMap.put(packageName, entity);
            } else if (!AppConfig.liteMode) {
                viewModel.systemAppCount++;
                viewModel.allApps.add(entity);
                viewModel.appMap.put(packageName, entity);
            }
        }
    }

    @Override
    public final void onRefresh2() {
        if (this.viewModel != null) {
            ((InstalledAppsDelegate) this.viewModel).handler.sendEmptyMessage(0);
            // Next scan time is one week ahead
            if (System.currentTimeMillis() > SoftManagerPrefs.getScanInstallAppTime()) {
                SoftManagerPrefs.setScanInstallAppTime(System.currentTimeMillis() + 604800000L);
            }
        }
    }
}
