package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.GatewayServer;

/** Page flavour: settings, reached from the skin home's toolbar through the "my" page (MyFragment). */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourSettingsTest {

    private Activity settings;

    private void click(String name) {
        AppRun.click(settings.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name)));
        AppRun.run(600);
    }

    @Test
    public void theSwitchesAreStoredTheResidentNotificationIsPostedAndCheckUpdateOffersTheRelease() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        Activity home = AppRun.firstRun();
        AppRun.click(((ViewGroup) home.findViewById(SkinManager.getCurrentSkin(home).getId("toolbar"))).getChildAt(4)); // its right icon
        Activity my = AppRun.follow(home);
        assertEquals(MyFragment.class, my.getIntent().getSerializableExtra("main_fragment"));
        AppRun.click(my.findViewById(SkinManager.getCurrentSkin(my).getId("layout_sys_setting")));
        settings = AppRun.follow(my);

        boolean autoBoot = AutoBootSettings.getInstance().isAutoBoot();
        boolean callDisplay = FloatingWindowSettings.getInstance().isShown();
        NotificationConfig.getInstance().setNotificationEnabled(false);

        click("switch_aoto_start");
        click("switch_callorcome_title");
        click("switch_showin_title");

        assertNotEquals(autoBoot, AutoBootSettings.getInstance().isAutoBoot());
        assertNotEquals(callDisplay, FloatingWindowSettings.getInstance().isShown());
        assertTrue(NotificationConfig.getInstance().isNotificationEnabled());
        NotificationManager manager = (NotificationManager) AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        gateway.publish("releases", new JSONObject().put("versionCode", 57).put("descrition", "faster scans")
                .put("size", "12M").put("updateUrl", gateway.url() + "/apk/57.apk").put("updateLog", "fixes"));
        AppSettings.setVersionDescription("");

        click("check_update");

        assertTrue(AppRun.until(() -> "faster scans".equals(AppSettings.getVersionDescription()), 10000));
        AppRun.run(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.texts(settings).toString(), textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("faster scans"));
    }

    private static java.util.List<String> textsOf(android.view.View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
