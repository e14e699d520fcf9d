/*
 * Reaches settings from the skin home's toolbar icon through the "my" page. The test flips three
 * switches and checks the auto-boot and call-display settings and the single resident
 * notification. It then publishes a 100000-byte release, sets a connected Wi-Fi network and taps
 * check-update. It waits for the release's description, taps the update button in the offer
 * dialog, and runs the update service by hand. It expects the package installer to start with a
 * downloaded file of the same length.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.service.CommonService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import localserver.GatewayServer;

/** Page flavour: settings, reached from the skin home's toolbar through the "my" page (MyFragment). */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourSettingsTest {

    /**
     * Assigned in the test once settings opens; click finds its views through it.
     */
    private Activity settings;

    /**
     * Looks up the id through the application context's skin, clicks, then runs 600 ms so the
     * switch handler can finish.
     */
    private void click(String name) {
        AppRun.click(settings.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name)));
        AppRun.run(600);
    }

    @Test
    public void theSwitchesAreStoredTheResidentNotificationIsPostedAndCheckUpdateInstallsTheRelease() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        Activity home = AppRun.firstRun();
        AppRun.click(((ViewGroup) home.findViewById(SkinManager.getCurrentSkin(home).getId("toolbar"))).getChildAt(4)); // its right icon
        Activity my = AppRun.follow(home);
        assertEquals(MyFragment.class, my.getIntent().getSerializableExtra("main_fragment"));
        AppRun.click(my.findViewById(SkinManager.getCurrentSkin(my).getId("layout_sys_setting")));
        settings = AppRun.follow(my);

        // The starting values are kept, because each switch flips whatever state it finds.
        boolean autoBoot = AutoBootSettings.getInstance().isAutoBoot();
        boolean callDisplay = FloatingWindowSettings.getInstance().isShown();
        // Notifications start disabled, so the third switch has to turn them on and post one
        // notification.
        NotificationConfig.getInstance().setNotificationEnabled(false);

        click("switch_aoto_start");
        click("switch_callorcome_title");
        click("switch_showin_title");

        assertNotEquals(autoBoot, AutoBootSettings.getInstance().isAutoBoot());
        assertNotEquals(callDisplay, FloatingWindowSettings.getInstance().isShown());
        assertTrue(NotificationConfig.getInstance().isNotificationEnabled());
        NotificationManager manager = (NotificationManager) AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // a published release is offered; 立即更新 (on Wi-Fi) downloads it, checks its md5 and starts the installer
        File apk = File.createTempFile("release57", ".apk");
        Files.write(apk.toPath(), new byte[100000]);
        gateway.publish("releases", new JSONObject().put("versionCode", 57).put("descrition", "faster scans")
                .put("updateLog", "fixes").put("file", apk.getPath()));
        // Clearing the stored description means the wait below passes only once this check has
        // stored the new one.
        AppSettings.setVersionDescription("");
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is set as the active network before the check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        click("check_update");

        assertTrue(AppRun.until(() -> "faster scans".equals(AppSettings.getVersionDescription()), 10000));
        AppRun.run(300);
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(settings).toString(), java.util.Arrays.asList(AppRun.textsOf(offer).split("\n")).contains("faster scans"));
        AppRun.click(AppRun.withText(offer, "立即更新"));
        Intent start;
        // The loop has no body: each call takes one started service off the queue until the
        // soft_update_start intent turns up.
        while (!"soft_update_start".equals((start = shadowOf(app).getNextStartedService()).getAction())) {
            // services the start-up started
        }
        // The update service is not started on its own here, so CommonService is built and started
        // with that intent.
        Robolectric.buildService(CommonService.class, start).create().startCommand(0, 1);

        assertTrue(AppRun.until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // The installer is recognised by the package-archive MIME type on the next started
            // activity.
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        }, 20000));
        // The downloaded file must have the published file's length, 100000 bytes.
        assertEquals(apk.length(), new File(AppConfig.getStoragePath(), SoftUpdateChecker.apkFileName).length());
    }
}
