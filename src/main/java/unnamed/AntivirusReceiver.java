/*
 * Handles package install, replace and remove broadcasts plus connectivity changes for the
 * antivirus feature. A removal that is not part of an update posts events that clear stored scan
 * data and on-screen entries, and broadcasts a notification cancel. An install or replace, when
 * install monitoring is on, asks CommonService to scan the package unless it is skipped. A
 * connectivity change, when DB auto-update is on and Wi-Fi is connected, queries orders for the
 * first stored scan result and starts a virus DB update check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.common.utils.Network;

import java.util.Collections;
import java.util.List;

/**
 * 病毒扫描监测
 */
public final class AntivirusReceiver extends ActionHandler {

    /**
     * Packages listed here are never scanned on install or replace, alongside the app's own
     * package and ignore-list entries.
     */
    private static final List<String> whiteList = Collections.singletonList("com.ydsjws.mobile.phonesteal");

    /**
     * Returned as-is by getActions, so these four actions are the broadcasts this handler is
     * registered for.
     */
    private String[] actions = {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REMOVED,
            ConnectivityManager.CONNECTIVITY_ACTION
    };

    @Override
    public int getPriority() {
        // The largest int value, so no other handler can report a higher priority.
        return Integer.MAX_VALUE;
    }

    /**
     * Package broadcasts carry a package: data URI, so the filter needs that scheme to match them.
     */
    @Override
    public void configure(android.content.IntentFilter filter) {
        filter.addDataScheme("package");
    }

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void onAction(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger2.verbose("Antivirus", "action:" + action);

        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The scheme-specific part of a package URI is the bare package name, e.g.
            // package:com.example.app yields com.example.app.
            String pkgName = intent.getData().getEncodedSchemeSpecificPart();
            if (!EmptyChecks.isEmptyText(pkgName)) {
                // EXTRA_REPLACING is true when the removal is the first half of an update, in
                // which case the package stays installed and nothing is cleared.
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!replacing) {
                    // 清除数据扫描
                    Event data = new Event("antivirus_data_notify", Boolean.FALSE, pkgName);
                    EventBusHolder.getInstance().post(data);

                    // 删除应用后，取消应用通知栏
                    Intent cancelNotification = new Intent("notification_cancel");
                    cancelNotification.putExtra("tag", pkgName);
                    // The notification to cancel is identified by id 1001 together with the
                    // package name as its tag.
                    cancelNotification.putExtra("id", 1001);
                    context.sendBroadcast(cancelNotification);

                    // 清除界面应用显示
                    Event cleaned = new Event("physical_clean_result", 0, pkgName);
                    EventBusHolder.getInstance().post(cleaned);
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (VirusPrefs.isDbAutoUpdate() && Network.isWifiConnected(context)) {
                // 查询订单
                ScanResultStore2 resultStore = ScanResultStore2.getInstance();
                // Only the first stored result's apkPath is sent; an empty list gives null, which
                // skips the order query below.
                final String request = resultStore.results.isEmpty() ? null : resultStore.results.get(0).apkPath;
                if (!EmptyChecks.isEmptyText(request)) {
                    VirusApi.queryOrders(request, new SampleUploadCallback(resultStore));
                }

                // 检测是否需要更新病毒库
                Intent service = new Intent(context, CommonService.class);
                service.setAction("antivirus_update_virus_db");
                context.startService(service);
            }

        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // An update also delivers PACKAGE_ADDED with replacing set; skipping it here leaves
            // updates to the PACKAGE_REPLACED branch so they are scanned once.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (!replacing && VirusPrefs.isInstallMonitoring()) {
                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                if (!EmptyChecks.isEmptyText(pkgName)) {
                    scanPackage(context, pkgName);
                }
            }

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            if (VirusPrefs.isInstallMonitoring()) {
                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                if (!EmptyChecks.isEmptyText(pkgName)) {
                    scanPackage(context, pkgName);
                }
            }
        }
    }

    // 扫描应用安装
    private static void scanPackage(Context context, String packageName) {
        // Packages on the ignore list, this app itself and whitelisted packages are not scanned;
        // all other names start a scan service.
        if (!IgnoreListDao.getInstance().hasPackage(packageName) && !packageName.equals(context.getPackageName()) && !whiteList.contains(packageName)) {
            Intent service = new Intent(context, CommonService.class);
            service.setAction("antivirus_scan_package");
            service.putExtra("package_name", packageName);
            context.startService(service);
        }
    }
}
