/*
 * Covers HomeLauncherActivity's two paths. On a fresh install it shows the agreement, whose start
 * button works only once the agreement box is checked. On later starts it shows a splash and moves
 * on by itself. Both paths end by finishing the launcher and starting StandardActivity with
 * HomeFragment as main_fragment. The @Before step puts the process-wide launching flag and
 * ActivityStack back in place for each test.
 */
package com.soldabex.safe.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.ActivityLifecycleBinder;
import unnamed.ActivityStack;
import unnamed.AppHolder;
import unnamed.AppSettings;
import unnamed.HomeFragment;
import unnamed.Preferences;
import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class HomeLauncherActivityTest {

    /**
     * Resolves a view id by name through the current skin of the app context held by AppHolder.
     */
    private static int id(String name) {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name);
    }

    /**
     * AppSettings' prefs and ActivityStack are process-wide statics bound to the first test's Application:
     * give this test a fresh install state and track its activities.
     */
    @Before
    public void freshInstall() throws Exception {
        // settings_launching is written true; the first test then relies on isLaunching() staying
        // true until a start succeeds.
        Field prefs = AppSettings.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((Preferences) prefs.get(null)).preferences.edit().putBoolean("settings_launching", true).commit();
        ActivityStack stack = ActivityStack.getInstance();
        // Clearing the list drops activities left over from earlier tests, so getTopActivity
        // reflects only this test.
        stack.activities.clear();
        Field app = ActivityLifecycleBinder.class.getDeclaredField("application");
        app.setAccessible(true);
        // A new binder is made and registered only when none exists or the existing one holds an
        // older Application; an existing binder for this Application is kept, so callbacks are
        // registered once.
        if (stack.listener == null || app.get(stack.listener) != RuntimeEnvironment.getApplication()) {
            stack.listener = new ActivityLifecycleBinder(RuntimeEnvironment.getApplication(), stack);
            stack.listener.register();
        }
        AppRun.gateway();
    }

    @Test
    public void firstRunShowsTheAgreementAndStartOpensTheHomeScreen() {
        AppRun.grantAgreementPermissions();
        Activity launcher = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        AppRun.run(500);
        assertTrue(launcher.findViewById(id("guide_btn_start")).isShown());
        assertEquals(launcher, ActivityStack.getInstance().getTopActivity());

        // without the box checked, start does nothing
        AppRun.click(launcher.findViewById(id("guide_btn_start")));
        // 600 ms lets any delayed reaction to the click run; isLaunching still being true shows
        // that nothing proceeded.
        AppRun.run(600);
        assertTrue(AppSettings.isLaunching());

        ((CheckBox) launcher.findViewById(id("guide_cb_user_agreement_is_open_lock"))).setChecked(true);
        AppRun.click(launcher.findViewById(id("guide_btn_start")));
        AppRun.run(500);

        // Only after the click with the box checked does the flag clear, and only then does the
        // launcher finish and start the home screen.
        assertFalse(AppSettings.isLaunching());
        assertTrue(launcher.isFinishing());
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeFragment.class, opened.getSerializableExtra("main_fragment"));
        Activity home = Robolectric.buildActivity(StandardActivity.class, opened).setup().get();
        AppRun.run(500);
        // iv_my being shown proves the HomeFragment layout was inflated into StandardActivity.
        assertTrue(home.findViewById(id("iv_my")).isShown());
        // the skin home's tiles (HomeFragment3, page flavour) are not on this home, where nothing would open them
        assertFalse(AppRun.texts(home).toString(), AppRun.texts(home).contains("签到") || AppRun.texts(home).contains("网络测速")
                || AppRun.texts(home).contains("积分商城") || AppRun.texts(home).contains("流量充值"));
    }

    @Test
    public void aLaterStartShowsTheSplashThenTheHomeScreen() {
        // Clearing the launching flag selects the splash path instead of the agreement.
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        Activity launcher = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        // Right after setup the splash word is visible and the agreement block is not.
        assertTrue(launcher.findViewById(id("splash_word")).isShown());
        assertFalse(launcher.findViewById(id("guide_ll_statrt_app")).isShown());

        // 2500 ms lets the splash delay elapse, so the launcher moves on without any input.
        AppRun.run(2500);

        assertTrue(launcher.isFinishing());
        assertEquals(HomeFragment.class, shadowOf(launcher).getNextStartedActivity().getSerializableExtra("main_fragment"));
    }
}
