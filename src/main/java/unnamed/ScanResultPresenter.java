/*
 * Drives the scan-result screen. bindView wires a delegate's list, bottom button, empty view,
 * adapter and swipe menus for one result type. handleItem deletes an APK or uninstalls a package,
 * and recordCleanResult stores an item in the ignore list and posts events. report checks
 * connectivity first: with no network it shows a toast, on mobile data it asks in a dialog whether
 * to continue or wait for Wi-Fi, and otherwise it calls doReport at once. doReport shows a loading
 * dialog and sends a copy of the items, and ReportCallback handles the outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ScanResultPresenter implements DataBinder {

    public static void bindView(ScanResultDelegate vh, String type, List<VirusAppEntity> virusList) {
        String report;
        String ignore;
        String delete;

        SkinProxy proxy = vh.getProxy();
        vh.listView = (SwipeMenuListView) vh.get(proxy.getId("av_result_listView"));
        // The list view is registered as its own item click listener.
        vh.listView.setOnItemClickListener(vh.listView);
        vh.button = (Button) vh.get(proxy.getId("av_result_bottom_btn"));
        vh.emptyView = vh.get(proxy.getId("av_notify_layout"));

        // The whitelist type hides the bottom button. The suspects type relabels it as a one-key
        // report, and any other type keeps its current text; both of these show the button.
        if ("whitelist".equals(type)) {
            vh.button.setVisibility(View.GONE);
        } else {
            if ("suspects".equals(type)) {
                vh.button.setText(proxy.getString("av_one_key_report"));
            }
            vh.button.setVisibility(View.VISIBLE);
        }
        vh.adapter = new ScanResultAdapter(vh.getAttachedContext());
        ScanResultAdapter adapter = vh.adapter;
        // The adapter keeps the caller's list itself, not a copy, so a later refresh shows changes
        // made to that list.
        adapter.items = virusList;
        adapter.notifyDataSetChanged();
        vh.listView.setAdapter(vh.adapter);
        report = proxy.getString("av_result_menu_item_report");
        ignore = proxy.getString("av_result_menu_item_ignore");
        delete = proxy.getString("av_result_menu_item_delete");
        // The menu creator and the menu click listener receive the same three localized labels.
        vh.listView.setMenuCreator(new ScanMenuCreator(vh, type, report, ignore, delete));
        vh.listView.setOnMenuItemClickListener(new ScanMenuClickListener(vh, report, ignore, delete));
        vh.updateVisibility(EmptyChecks.isEmptyCollection(virusList), type);
    }

    public static void recordCleanResult(VirusAppEntity item) {
        // The entity is filled crosswise to match IgnoreListDao: md5 takes appName, name takes
        // apkPath, path takes pkgName and isDirectory takes isApkFile. size takes the current
        // time, which IgnoreListDao stores in its time column.
        VirusFileEntity entity = new VirusFileEntity();
        entity.md5 = item.appName;
        entity.name = item.apkPath;
        entity.isDirectory = item.isApkFile;
        entity.path = item.pkgName;
        entity.size = System.currentTimeMillis();
        // For APK files writeReplaceValues supplies apkPath; for installed apps it supplies
        // pkgName.
        IgnoreListDao.getInstance().replace(entity);
        String data = item.isApkFile ? item.apkPath : item.pkgName;
        // The notify event carries whether the item is an APK and its identifying value. Installed
        // apps also get a physical_clean_result event with 0 and the package name.
        Event notifyEvent = new Event("antivirus_data_notify", item.isApkFile, data);
        EventBusHolder.getInstance().post(notifyEvent);
        if (!item.isApkFile) {
            Event cleanEvent = new Event("physical_clean_result", Integer.valueOf(0), item.pkgName);
            EventBusHolder.getInstance().post(cleanEvent);
        }
    }

    public static void handleItem(ScanResultDelegate vh, VirusAppEntity item) {
        // Only installed apps are checked for an active device admin. For APK files the flag keeps
        // whatever value it already had.
        if (!item.isApkFile) {
            item.isActivateDeviceAdmin = DeviceAdminUtils.isDeviceAdminActive(item.pkgName);
        }
        // An active device admin blocks removal, and the delegate shows the item menu instead.
        if (item.isActivateDeviceAdmin) {
            vh.showItemMenu(item);
            return;
        }

        if (item.isApkFile) {
            // The notify event is posted only when the file was actually deleted.
            if (new File(item.apkPath).delete()) {
                Event notifyEvent = new Event("antivirus_data_notify", true, item.apkPath);
                EventBusHolder.getInstance().post(notifyEvent);
            }
        } else {
            PackageUtils.uninstallPackage(vh.getAttachedContext(), item.pkgName);
        }
    }

    public final void report(ScanResultDelegate delegate, List<VirusAppEntity> items) {
        Context context = delegate.getAttachedContext();
        AppHolder holder;
        String message;
        // Connectivity is checked before the mobile case, so an offline device never sees the
        // Wi-Fi dialog.
        if (!Network.isNetworkConnected(context)) {
            holder = AppHolder.instance;
            message = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("network_is_not_available");
            delegate.toast(message);
        } else if (Network.isMobileConnected(delegate.getAttachedContext())) {
            ReportClickListener reportClick = new ReportClickListener(this, items, delegate);
            WaitWifiClickListener waitWifiClick = new WaitWifiClickListener(this, items, delegate);

            LoadingDialogBuilder builder = new LoadingDialogBuilder(delegate.getAttachedContext());
            builder.setTitle(delegate.getProxy().getString("av_report_no_wifi_tips_title"));
            builder.setMessage(delegate.getProxy().getString("av_report_no_wifi_tips_content"));
            String text = delegate.getProxy().getString("av_report_no_wifi_tips_continue");
            // Each button wraps its listener in a dismiss listener that holds the builder. Both
            // continue and wait-for-Wi-Fi end in doReport, through ReportClickListener or
            // WaitWifiClickListener.
            builder.setPositiveButton(text, new ScanDismissClickListener(delegate, builder, reportClick));
            text = delegate.getProxy().getString("av_report_no_wifi_tips_wait_wifi");
            builder.setNegativeButton(text, new ScanDismissClickListener2(delegate, builder, waitWifiClick));
            builder.showSizedDialog();
        } else {
            doReport(delegate, items);
        }
    }

    final void doReport(ScanResultDelegate delegate, List<VirusAppEntity> items) {
        // The attached context must be an Activity, because the loading dialog is shown on it.
        Activity activity = (Activity) delegate.getAttachedContext();
        String text = delegate.getProxy().getString("av_report_processing");
        delegate.dialog = LoadingDialogs.showLoadingDialogWithMessage(activity, text);
        // Only a copy of items is sent, so later structural changes to the caller's list do not
        // reach the report. ReportCallback dismisses the dialog stored in delegate.dialog.
        VirusApi.startScan(new ArrayList<VirusAppEntity>(items), new ReportCallback(this, delegate));
    }

    public static void refresh(ScanResultDelegate vh, boolean empty, String type) {
        // Tells the adapter that its list changed, then updates the empty view for the given type.
        vh.adapter.notifyDataSetChanged();
        vh.updateVisibility(empty, type);
    }

}
