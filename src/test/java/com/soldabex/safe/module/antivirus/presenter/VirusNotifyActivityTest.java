/*
 * Drives install monitoring end to end under Robolectric. A fake APK that asks for the contacts
 * permission is registered with the shadow package manager, and the package-added broadcast must
 * queue an "antivirus_scan_package" service start. Running that start through CommonService must
 * post a notification whose content intent opens VirusNotifyActivity. The same warning intent then
 * builds three separate activities, one per button, and each action is checked on its own: report
 * uploads a sample the local gateway records, ignore lists the package and clears the
 * notification, and uninstall starts the system delete screen.
 */
package com.soldabex.safe.module.antivirus.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.service.CommonService;

import localserver.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.AppHolder;
import unnamed.AppSettings;
import unnamed.DigestUtil;
import unnamed.IgnoreListDao;
import unnamed.ScannedAppDao;

/** Install monitoring finds a newly installed app reading the contacts; its warning offers report, ignore and uninstall. */
@RunWith(RobolectricTestRunner.class)
public class VirusNotifyActivityTest {

    @Test
    public void theWarningReportsIgnoresAndUninstalls() throws Exception {
        GatewayServer server = AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        // Passes these two stores to AppRun.fresh before the scan, so the later ignore-list check
        // reflects only this run.
        AppRun.fresh(IgnoreListDao.class, ScannedAppDao.class);
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow connectivity service report a connected Wi-Fi network as active before
        // the report button tries its upload.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File apk = new File(app.getCacheDir(), "spy.apk");
        // The file's bytes matter only through their MD5, which the gateway row must carry.
        Files.write(apk.toPath(), "PK contacts uploader".getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.spy";
        info.versionName = "1.0";
        // This requested permission is what the warning is expected to be about.
        info.requestedPermissions = new String[]{"android.permission.READ_CONTACTS"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.processName = info.packageName;
        // sourceDir points at the written file, so the app and the digest below read the same
        // bytes.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = "通讯录备份";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onLowMemory();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.spy")));
        AppRun.run(500);
        Intent service;
        // Pops started services in order and discards them until the scan action appears; the loop
        // body is empty because the condition does the work, and service ends null if no scan was
        // queued.
        while ((service = shadowOf(app).getNextStartedService()) != null && !"antivirus_scan_package".equals(service.getAction())) {
        }
        assertNotNull("install monitoring started no scan", service);
        // Robolectric does not run a started service by itself, so the captured intent is
        // delivered to a freshly created CommonService.
        Robolectric.buildService(CommonService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRun.until(() -> manager.getActiveNotifications().length > 0, 30000));
        StatusBarNotification shown = manager.getActiveNotifications()[0];
        // The notification is tagged with the package name of the app that was found.
        assertEquals("com.example.spy", shown.getTag());
        // The shadow of the content PendingIntent exposes the Intent it wraps without sending it.
        Intent warning = shadowOf(shown.getNotification().contentIntent).getSavedIntent();
        assertEquals(VirusNotifyActivity.class.getName(), warning.getComponent().getClassName());

        Activity report = Robolectric.buildActivity(VirusNotifyActivity.class, warning).setup().get();
        AppRun.click(report.findViewById(id(app, "btn_m")));
        // Computed from the same file as sourceDir, so it must equal the md5 the app uploaded.
        String md5 = DigestUtil.digestFileToHex(apk, "MD5");
        assertTrue("sample uploaded", AppRun.until(() -> server.table("samples").stream()
                .anyMatch(row -> md5.equals(row.optString("md5")) && "通讯录备份".equals(row.optString("name"))), 20000));

        Activity ignore = Robolectric.buildActivity(VirusNotifyActivity.class, warning).setup().get();
        AppRun.click(ignore.findViewById(id(app, "btn_n")));
        assertTrue(IgnoreListDao.getInstance().hasPackage("com.example.spy"));
        // Ignoring the package also cancelled the warning, leaving no active notification.
        assertEquals(0, manager.getActiveNotifications().length);

        Activity uninstall = Robolectric.buildActivity(VirusNotifyActivity.class, warning).setup().get();
        AppRun.click(uninstall.findViewById(id(app, "btn_p")));
        // The uninstall button starts ACTION_DELETE with a package: URI naming the flagged app.
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.spy", delete.getDataString());
    }

    /**
     * Looks the view id up by name in the app's resources; getIdentifier returns 0 for an unknown
     * name, so findViewById then finds nothing.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
