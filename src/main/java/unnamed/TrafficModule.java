/*
 * Registers the traffic feature. initialize wires the event-bus and broadcast listeners, copies
 * older traffic preferences into TrafficConfig once, registers a database migration for traffic
 * tables that lack an imsi column, and starts the monitor service when monitoring is enabled. The
 * home-page listener starts a traffic update through TrafficIntentService; on API 23 and above
 * without usage-stats access, it opens the permission dialog instead. handleCommand opens the
 * traffic screen, and getTargetClass names TrafficIntentService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;
import com.soldabex.safe.module.traffic.presenter.TrafficPermissionDialogActivity;
import com.soldabex.safe.module.traffic.service.TrafficIntentService;
import com.soldabex.safe.module.traffic.service.TrafficMonitorService;

public final class TrafficModule implements Module, ClassProvider {
    private HomePageStartEvent permissionChecker;
    private BootUpTask flowListener;
    private WifiCheckReceiver packageListener;
    private TrafficTaskHandler flowEventListener;

    @Override
    public final String getName() {
        return "traffic";
    }

    @Override
    public final void initialize() {
        this.permissionChecker = new HomePageStartEvent(new Runnable() {
            @Override
            public final void run() {
                // AppConfig.skipTrafficCheck suppresses both the update and the permission prompt.
                if (!AppConfig.skipTrafficCheck) {
                    // Usage-stats permission is only checked from API 23; below that, the update
                    // starts directly.
                    if (Build.VERSION.SDK_INT < 23 || UsageStatsPermission.hasUsageStatsPermission(AppHolder.getContext())) {
                        TrafficModule.startTrafficUpdate();
                        return;
                    }
                    // The dialog activity is started from the application context rather than from
                    // an activity.
                    Intent intent = new Intent(AppHolder.getContext(), TrafficPermissionDialogActivity.class);
                    intent.setFlags(268435456);
                    AppHolder.getContext().startActivity(intent);
                }
            }
        });
        EventBusHolder.getInstance().register(this.permissionChecker);
        this.flowListener = new BootUpTask();
        EventBusHolder.getInstance().register(this.flowListener);
        this.flowEventListener = new TrafficTaskHandler();
        BroadcastDispatcherHolder.getDispatcher().register(this.flowEventListener);
        this.packageListener = new WifiCheckReceiver();
        BroadcastDispatcherHolder.getDispatcher().register(this.packageListener);
        if (AppConfig.trafficMonitorEnabled) {
            TrafficConfig.getInstance();
            // One-time copy of the old traffic settings into the current store
            if (TrafficConfig.prefs.getLong("traffic_v7_compat", 0L) <= 0L) {
                // The marker is set to DateUtils.dayStartWithOffset(1, now) before any value is
                // copied, so later launches skip this block even if a step below throws.
                long dayStartWithOffset = DateUtils.dayStartWithOffset(1, System.currentTimeMillis());
                TrafficConfig.prefs.putLong("traffic_v7_compat", dayStartWithOffset);
                // The TrafficPreferences instance is created here if none exists yet, before its
                // static trafficPrefs and dataPrefs are read.
                if (TrafficPreferences.instance == null) {
                    TrafficPreferences.instance = new TrafficPreferences(AppHolder.getContext());
                }
                // When the old keys are absent, the defaults are: wifi check on, month warning on,
                // warn percent 20.
                boolean wifiCheck = TrafficPreferences.trafficPrefs.getBoolean("traffic_wifi_check", true);
                TrafficConfig.setWifiCheck(wifiCheck);
                long monthTotal = TrafficPreferences.trafficPrefs.getLong("traffic_total_for_month", 0L);
                // An old total of zero or less is stored as 0.
                if (monthTotal <= 0) {
                    TrafficConfig.setPackageSum(0);
                } else {
                    TrafficConfig.setPackageSum(monthTotal);
                }
                boolean monthWarn = TrafficPreferences.trafficPrefs.getBoolean("traffic_month_warn_status", true);
                TrafficConfig.setMonthCheck(monthWarn);
                int warnPercent = TrafficPreferences.trafficPrefs.getInt("traffic_month_warn_percent", 20);
                TrafficConfig.setMonthThreshold(warnPercent);
                // The old day usage is two numbers joined by "/", saved as their sum: "300/200"
                // gives 500, and the default "0/0" gives 0.
                String[] split = TrafficPreferences.dataPrefs.getString("traffic_gprs_used_day", "0/0").split("/");
                long dayUsed = Long.parseLong(split[0]) + Long.parseLong(split[1]);
                TrafficConfig.prefs.putLong("traffic_v7_day_used", dayUsed);
                boolean warnLineReached = TrafficPreferences.dataPrefs.getBoolean("traffic_month_warn_line", false);
                // If the old warn line had been reached, the month alert time is set to now.
                if (warnLineReached) {
                    TrafficConfig.setMonthAlertTime(System.currentTimeMillis());
                }
                long monthUsed = TrafficPreferences.dataPrefs.getLong("traffic_total_for_month_used", 0L);
                // Rest info is saved only when some monthly usage was recorded. It is paired with
                // the old monthly total, which may be 0.
                if (monthUsed > 0) {
                    CellularPackageRestInfoEntity cellularPackageRestInfoEntity = new CellularPackageRestInfoEntity();
                    cellularPackageRestInfoEntity.used = monthUsed;
                    cellularPackageRestInfoEntity.total = monthTotal;
                    cellularPackageRestInfoEntity.queryDate = System.currentTimeMillis();
                    TrafficResultCallback.saveRestInfo(cellularPackageRestInfoEntity);
                }
            }
        }
        // Registered regardless of AppConfig.trafficMonitorEnabled.
        MigrationRegistry.getInstance().register(new Migration() {
            @Override
            public final DatabaseConfig getConfig() {
                return DbConfig.TRAFFIC;
            }

            @Override
            public final void migrate(SqlDatabase sqlDatabase, int oldVersion, int newVersion) {
                // Each table is upgraded only if it exists and still lacks the imsi column, so
                // repeated runs skip tables that already have it.
                if (sqlDatabase.tableExists("app_traffic") && !sqlDatabase.hasColumnDefinition("app_traffic", "imsi")) {
                    AppTrafficDao2.getInstance().upgradeTable(sqlDatabase, oldVersion, newVersion);
                }
                if (sqlDatabase.tableExists("equip_traffic") && !sqlDatabase.hasColumnDefinition("equip_traffic", "imsi")) {
                    EquipTrafficDao.getInstance().upgradeTable(sqlDatabase, oldVersion, newVersion);
                }
            }
        });
        if (AppConfig.trafficMonitorEnabled) {
            Intent intent = new Intent(AppHolder.getContext(), TrafficMonitorService.class);
            AppHolder.getContext().startService(intent);
        }
    }

    @Override
    public final void handleCommand(Context context, int action, Bundle... bundles) {
        // Only action 0 is handled: it opens TrafficFragment and records a TrafficManager
        // statistics hit. Other values are ignored.
        if (action == 0) {
            ActivityNavigator.startActivity(context, TrafficFragment.class);
            StatisticsType.TrafficManager.hit();
        }
    }

    @Override
    public final Class getTargetClass() {
        return TrafficIntentService.class;
    }

    public static void startTrafficUpdate() {
        Intent intent = new Intent(AppHolder.getContext(), TrafficIntentService.class);
        // Carries the action traffic_update_event to TrafficIntentService.
        intent.setAction("traffic_update_event");
        AppHolder.getContext().startService(intent);
    }
}
