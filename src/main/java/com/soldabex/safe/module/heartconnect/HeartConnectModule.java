/*
 * Sets up the heart_connect module: it registers its handlers with the event bus, the push service
 * and two other registries, and configures the shared location client for a single high-accuracy
 * request that also returns address, description and POI results. During initialize it lists every
 * table in the default database whose name contains "protect_log_". It then registers a migration
 * that upgrades each of those tables lacking a push_id column, by pointing ProtectLogManager's
 * shared tableName at one table at a time. handleCommand may first queue a simulated task, then
 * opens one of two pages. A nested listener refreshes or clears the icon count when login state
 * changes.
 */
package com.soldabex.safe.module.heartconnect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.baidu.location.LocationClientOption;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.config.DbConfig;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionPushHandler;
import unnamed.ActivityNavigator;
import unnamed.AddressPushHandler;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.HeartConnectPushHandler;
import unnamed.CallStateHandler;
import unnamed.DatabaseConfig;
import unnamed.EventBusHolder;
import unnamed.HeartConnectCache;
import unnamed.HeartConnectCore;
import unnamed.HeartConnectFragment;
import unnamed.HeartConnectFragment2;
import unnamed.HeartLocationListener;
import unnamed.HeartLocationManager;
import unnamed.HeartSettingFragment;
import unnamed.HeartSmsCheckTask;
import unnamed.IconMessages;
import unnamed.NetSafePushHandler;
import unnamed.LocationReportTask;
import unnamed.LoginStateChangeEvent;
import unnamed.Migration;
import unnamed.MigrationRegistry;
import unnamed.Module;
import unnamed.PluginRegistry2;
import unnamed.ProtectLogManager;
import unnamed.PushServiceHolder;
import unnamed.SkinManager;
import unnamed.SimulateSwindleTask;
import unnamed.SqlDatabase;
import unnamed.SwindleSmsReporter;
import unnamed.TaskManager;
import unnamed.TestDataGenerator;
import unnamed.ThemeListener;
import unnamed.TpHolder;

public final class HeartConnectModule implements Module
{
    /**
     * Each handler is created with the module instance but only takes effect once initialize
     * registers it; the field names do not match the handler types, so go by the type.
     */
    private CallStateHandler smsReceiver = new CallStateHandler();
    private HeartConnectPushHandler callLogObserver = new HeartConnectPushHandler();
    private NetSafePushHandler netTrafficObserver = new NetSafePushHandler();
    private AddressPushHandler permissionObserver = new AddressPushHandler();
    private PermissionPushHandler accessibilityObserver = new PermissionPushHandler();
    private LocationReportTask appUsageObserver = new LocationReportTask();
    private HeartSmsCheckTask pushReceiver = new HeartSmsCheckTask();
    /**
     * Stays null until initialize creates it and attaches it to the location client.
     */
    private HeartLocationListener locationListener;
    /**
     * Wraps CheckSettings, so login state changes reach the icon-count logic only after initialize
     * registers this on the event bus.
     */
    private LoginStateChangeEvent settingsSwitchListener = new LoginStateChangeEvent(new CheckSettings());

    @Override
    public String getName()
    {
        return "heart_connect";
    }

    @Override
    public void initialize()
    {
        EventBusHolder.getInstance().register(pushReceiver);
        EventBusHolder.getInstance().register(smsReceiver);
        EventBusHolder.getInstance().register(appUsageObserver);

        HeartLocationManager locationManager = HeartLocationManager.getInstance();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式，高精度，低功耗，仅设备
        // 定位模式为Hight_Accuracy：必须设置AK，且lib加密；
        // 定位模式为Battery_Saving和Device_Sensors：无需设置AK，且lib不加密；
        option.setCoorType("bd09ll"); //可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        option.setScanSpan(0); //可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true); //可选，默认false,设置是否使用gps
        option.setLocationNotify(true); //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); //可选，默认false，设置是否需要位置语义化结果
        // 可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true); //可选，默认false，设置是否需要POI结果
        // 可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false); //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        // 默认不杀死
        option.SetIgnoreCacheException(false); //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        // None of the options above apply until they are set on the shared client; the listener is
        // attached later, after all registrations.
        locationManager.client.setLocOption(option);

        PushServiceHolder.instance.register(netTrafficObserver);
        PushServiceHolder.instance.register(callLogObserver);
        PushServiceHolder.instance.register(permissionObserver);
        PushServiceHolder.instance.register(accessibilityObserver);
        // Kept in a field and registered with TpHolder.
        heartConnectCore = HeartConnectCore.getInstance();
        TpHolder.getTpInstance().register(heartConnectCore);
        EventBusHolder.getInstance().register(settingsSwitchListener);

        PluginRegistry2.register(new SwindleSmsReporter());

        locationListener = new HeartLocationListener();
        locationManager.client.registerLocationListener(locationListener);
        // 为缺少 push_id 列的 protect_log_ 表注册数据库升级
        final List<String> tableNames = new ArrayList<>();
        // tableNames is final because the anonymous migration captures it; it is filled now but
        // read only later, when the migration framework calls migrate.
        try
        {
            Context context = AppHolder.getContext();

            SQLiteDatabase db;
            ProtectLogManager.getInstance();
            // openDatabase in read-write mode throws if the file cannot be opened, for example on
            // a first run before the database exists; the catch below absorbs that.
            String path = context.getDatabasePath(DbConfig.DEFAULT.getName()).getAbsolutePath();
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);

            Cursor c;
            if (db != null)
            {
                // sqlite_master holds one row per schema object, so this returns the name of every
                // table in the database.
                c = db.rawQuery("select name from sqlite_master where type='table' ", null);
                if (c != null && c.getCount() != 0)
                {

                    while (c.moveToNext())
                    {
                        String tableName = c.getString(0);
                        // contains, not startsWith, so a name such as "old_protect_log_1" also
                        // matches.
                        if (tableName.contains("protect_log_"))
                        {
                            tableNames.add(tableName);
                        }
                    }

                    // Registered only when the query returned at least one row; if no table name
                    // matches, the migration still registers, holding an empty list, and does
                    // nothing when it runs.
                    MigrationRegistry.getInstance().register(new Migration()
                    {
                        @Override
                        public DatabaseConfig getConfig()
                        {
                            return DbConfig.DEFAULT;
                        }

                        @Override
                        public void migrate(SqlDatabase db, int fromVersion, int toVersion)
                        {
                            // This runs later with the framework's database handle, so each
                            // table's existence is checked again rather than trusted from the
                            // earlier scan.
                            for (String tableName : tableNames)
                            {
                                if (db.tableExists(tableName))
                                {
                                    if (!db.hasColumnDefinition(tableName, "push_id"))
                                    {
                                        // 需要升级
                                        ProtectLogManager.getInstance().tableName = tableName;
                                        // The shared tableName must be set before upgrade and
                                        // reset after it, because upgrade works on whichever table
                                        // that field names at the time.
                                        ProtectLogManager.getInstance().upgrade(db, fromVersion, toVersion);
                                        ProtectLogManager.getInstance().tableName = "";
                                    }
                                }
                            }
                        }
                    });
                    // Cursor and database are closed only on this path.
                    c.close();
                    db.close();
                }

            }
            else
            {
                Log.d("HeartConnectModule", "logDbUpdate: c is null");
            }
        }
        catch (Exception e)
        {
            // Any failure in the scan is printed and swallowed, so every registration made earlier
            // in initialize stays in place.
            e.printStackTrace();
        }
    }

    private HeartConnectCore heartConnectCore;
    /**
     * 处理模块命令：0 打开心连心主页，1 统计后打开对应页面
     */
    @Override
    public void handleCommand(Context context, int command, Bundle... params)
    {
        // Runs before any command is handled, unknown values included: if ProtectLogManager finds
        // no record for testNumber1, a SimulateSwindleTask built with testNumber2 is queued on the
        // default TaskManager.
        if (ProtectLogManager.getInstance().find(TestDataGenerator.testNumber1) == null)
        {
            TestDataGenerator generator = TestDataGenerator.getInstance();
            String number = TestDataGenerator.testNumber2;
            SimulateSwindleTask task = new SimulateSwindleTask(generator, number);
            TaskManager.getDefault().execute(task);
        }

        if (command == 0)
        {
            Intent intent = new Intent(context, TabPageActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("launchFragment", HeartConnectFragment.class);
            intent.putExtra("title", SkinManager.getCurrentSkin(AppHolder.getContext()).getString(R2.string, "hc_title"));
            intent.putExtra("menu_icon_sec", "common_ic_settings");
            // Passed as an Intent extra, which is why the listener class is Serializable and
            // static, so it holds no reference to this module.
            intent.putExtra("menu_click_sec", new HeartHomeSettingSecMenuClickListener());
            context.startActivity(intent);
        }
        else if (command == 1)
        {
            // Command 1 records a statistics hit before navigating; any command other than 0 or 1
            // only performs the check above.
            StatisticsType.HearConnect.hit();
            ActivityNavigator.startActivity(context, HeartConnectFragment2.class);
        }
    }

    class CheckSettings implements ThemeListener
    {
        @Override
        public void onLoginStateChanged(boolean isLogin)
        {
            if (isLogin)
            {
                // 登录成功 重新设置 icon 数字
                HeartConnectCache.getInstance().refreshCount();
            }
            else
            {
                // Uses the same key as getName, so a logout clears this module's icon message.
                IconMessages.clearIconMessage("heart_connect");
            }
        }
    }

    static class HeartHomeSettingSecMenuClickListener extends ButtonClickCallback implements Serializable
    {

        @Override
        public void onRightClicked()
        {
            // AppHolder supplies a non-Activity context, hence the NEW_TASK flag added below.
            Context context = AppHolder.getContext();
            Intent intent = ActivityNavigator.createIntentWithFlags(HeartSettingFragment.class, null, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
