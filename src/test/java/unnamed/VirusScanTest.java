package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.qihoo.security.services.DeepScanService;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.common.service.CommonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Virus scan from the scan screen and install monitoring, with the Qihoo stand-in bound in process. */
@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {

    private static final String SIGNATURE = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Application app;

    @Before
    public void bindEngine() throws Exception {
        AppRun.gateway();
        app = RuntimeEnvironment.getApplication();
        // As after the user accepts the agreement: the start-up registers the modules.
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                Robolectric.buildService(DeepScanService.class).create().get().onBind(new Intent()));
    }

    private void install(String pkg, String label, String content) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The installed-package list is cached for the process; a system low-memory call makes the app drop it
        // (an earlier test's start-up may have filled it).
        app.onLowMemory();
    }

    @Test
    public void fastScanOfAnAppCarryingTheTestSignatureEndsInDanger() throws Exception {
        install("com.example.bad", "坏应用", "PK junk " + SIGNATURE);
        Bundle args = new Bundle();
        args.putInt("type", 1);
        final Activity activity = Robolectric.buildActivity(StandardActivity.class,
                IntentFactory.createIntentWithFlags(VirusFragmentBase.class, args, 0)).setup().get();
        final TextView tips = activity.findViewById(app.getResources().getIdentifier("upprogress_text", "id", app.getPackageName()));
        assertTrue("the scan ended", AppRun.until(() -> tips.getText().length() > 0, 60000));
        assertEquals(AppRun.texts(activity).toString(), "发现风险，建议立即处理", tips.getText().toString());
        assertTrue(AppRun.texts(activity).contains("一键清除"));
        assertEquals(View.VISIBLE, activity.findViewById(app.getResources().getIdentifier("scan_finish_show_danger", "id", app.getPackageName())).getVisibility());
        assertEquals(View.GONE, activity.findViewById(app.getResources().getIdentifier("scan_finish_show_normal", "id", app.getPackageName())).getVisibility());
    }

    @Test
    public void anInstalledPackageIsScannedAndNotified() throws Exception {
        install("com.example.fine", "好应用", "PK clean");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fine")));
        AppRun.run(500);
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null && !"antivirus_scan_package".equals(service.getAction())) {
        }
        assertNotNull("install monitoring started no scan", service);
        assertEquals("com.example.fine", service.getStringExtra("package_name"));
        Robolectric.buildService(CommonService.class, service).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.until(() -> manager.getActiveNotifications().length > 0, 30000);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals("com.example.fine", shown[0].getTag());
        assertEquals(1001, shown[0].getId());
    }
}
