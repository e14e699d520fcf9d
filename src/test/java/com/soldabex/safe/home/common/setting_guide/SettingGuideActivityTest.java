/*
 * Verifies the manufacturer-specific setting guide that the home screen launches. Each test sets
 * the manufacturer (and model) on ShadowBuild and resets the shown flag in AppSettings' static
 * preferences. It then builds whatever guide guideFromHome finds among the home screen's launches.
 * click drains earlier launches, taps a named view and returns the Intent that tap produced. The
 * first test also opens home a second time, to show that the guide is not repeated.
 */
package com.soldabex.safe.home.common.setting_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

import unnamed.ActivityNavigator;
import unnamed.AppHolder;
import unnamed.AppSettings;
import unnamed.HomeFragment;
import unnamed.Preferences;
import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SettingGuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the home screen and returns the guide it started 500 ms later, if any. */
    private Activity guideFromHome() throws Exception {
        AppRun.gateway();
        AppHolder.instance.init();
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        // 1000 ms covers the guide's delayed launch with margin.
        AppRun.run(1000);
        // Pops every launch the home screen queued and builds the first whose class name contains
        // SettingGuideActivity; contains also matches OppoSettingGuideActivity.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().contains("SettingGuideActivity")) {
                // The class is loaded by name, so either guide variant is built with its own
                // Intent.
                return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        // null when the home screen launched no guide, which the second call in the first test
        // expects.
        return null;
    }

    private Intent click(Activity guide, String name) {
        // Launches are read from the application's shadow, not the guide's; draining it first
        // makes the return value the launch caused by this click, or null if the click caused
        // none.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what this button opens (the home screen may have asked for a login meanwhile)
        }
        AppRun.click(guide.findViewById(SkinManager.getCurrentSkin(app).getId(name)));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The "shown once" flag lives in a static settings object that outlives other tests' app data. */
    private static void resetShownFlag() throws Exception {
        // Reflection reaches the private static prefs field; commit() writes synchronously, so the
        // value is in place before the home screen is built.
        Field prefs = AppSettings.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((Preferences) prefs.get(null)).preferences.edit().putBoolean("phone_setting_guide", true).commit();
    }

    /** On a Huawei phone the home screen shows the guide once; its buttons open the vendor's permission and
     * background-protection screens. */
    @Test
    public void huaweiPhonesGetTheGuideOnceAndItsButtonsOpenTheVendorScreens() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        resetShownFlag();
        Activity guide = guideFromHome();
        // String.valueOf puts the actual guide, or null, into the failure message.
        assertTrue(String.valueOf(guide), guide instanceof SettingGuideActivity);

        assertEquals("com.huawei.permissionmanager.ui.MainActivity", click(guide, "btn_perm_setting").getComponent().getClassName());
        // Two different views, btn_perm_setting and sc2, must lead to the same permission-manager
        // screen.
        assertEquals("com.huawei.permissionmanager.ui.MainActivity", click(guide, "sc2").getComponent().getClassName());
        assertEquals("com.huawei.systemmanager.optimize.process.ProtectActivity", click(guide, "rl_bg_layout").getComponent().getClassName());
        // The Intent from setting_over is not checked; the click must finish the guide.
        click(guide, "setting_over");
        assertTrue(guide.isFinishing());

        // The second home start comes without a reset of the flag, and it must launch no guide at
        // all.
        assertNull(guideFromHome());
    }

    /** On an OPPO R9m the home screen shows the OPPO guide, whose buttons open the start-up list and the
     * notification manager. */
    @Test
    public void oppoR9mPhonesGetTheOppoGuide() throws Exception {
        // Both manufacturer and model are set; this test checks the guide for that pairing.
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setModel("OPPO R9m");
        resetShownFlag();
        Activity guide = guideFromHome();
        assertTrue(String.valueOf(guide), guide instanceof OppoSettingGuideActivity);

        // Only package names are compared here, not class names.
        assertEquals("com.coloros.safecenter", click(guide, "scb_auto_start").getComponent().getPackageName());
        assertEquals("com.coloros.notificationmanager", click(guide, "btn_bg_setting").getComponent().getPackageName());
    }
}
