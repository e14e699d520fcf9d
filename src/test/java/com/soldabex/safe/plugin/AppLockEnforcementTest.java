/*
 * Sets a six-digit text password for the app lock and lists ProxyAccessibilityService as an
 * enabled accessibility service. It then adds one package to the lock list through the
 * "app_locker" module. Synthetic window-change events are fed to the service, and the activity it
 * starts, if any, shows whether the package is locked. The service instance, the lock list and the
 * unlock state carry across the steps, so their order matters.
 */
package com.soldabex.safe.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageSingletonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ModuleRegistryHolder;
import unnamed.SettingsPrefs;
import unnamed.TextPasswordFragment;

@RunWith(RobolectricTestRunner.class)
public class AppLockEnforcementTest {

    /**
     * Fills the six single-character boxes in order, focusing each first. The password needs at
     * least six characters, or substring throws. The 500 ms afterwards lets the page react to the
     * last digit.
     */
    private static void type(Activity activity, String password) {
        String[] boxes = {"pwd_one", "pwd_two", "pwd_three", "pwd_four", "pwd_five", "pwd_six"};
        for (int i = 0; i < 6; i++) {
            EditText box = activity.findViewById(activity.getResources().getIdentifier(boxes[i], "id", activity.getPackageName()));
            box.requestFocus();
            box.setText(password.substring(i, i + 1));
        }
        AppRun.run(500);
    }

    /**
     * Reports the package's window as newly in front and returns what the service started in
     * reply, or null if it started nothing. Each call takes at most one entry off the queue.
     */
    private static Intent bringToFront(ProxyAccessibilityService service, String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        return shadowOf(service).getNextStartedActivity();
    }

    /** An app added to the lock list opens the unlock screen when it comes to the front; a wrong password counts down the
     * retries, the right one unlocks it until the screen goes off. */
    @Test
    public void aLockedAppComingToTheFrontOpensTheUnlockScreen() {
        AppRun.started();
        SettingsPrefs.setFirstInProgramLock(false);
        SettingsPrefs.setUnlockStyle(33);
        SettingsPrefs.setAppLockerPassword("123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The two secure settings name this app's service in the package/class form of Android's
        // enabled accessibility list.
        Settings.Secure.putInt(home.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(home.getContentResolver(), "enabled_accessibility_services",
                home.getPackageName() + "/" + ProxyAccessibilityService.class.getName());
        ProxyAccessibilityService service = Robolectric.setupService(ProxyAccessibilityService.class);
        // setupService does not connect the service, so the connection callback is invoked by
        // hand.
        service.onServiceConnected();

        // soft manager's "add": command 26 with the app, confirmed with the password
        Bundle app = new Bundle();
        app.putString("app_name", "Locked");
        app.putString("package_name", "com.example.locked");
        app.putLong("installed_time", 1L);
        ModuleRegistryHolder.getRegistry().openModule(home, "app_locker", 26, app);
        // Confirms the add with the same password stored above.
        type(AppRun.follow(home), "123456");

        // A package that is not on the lock list starts nothing.
        assertNull(bringToFront(service, "com.example.other"));
        Intent lock = bringToFront(service, "com.example.locked");
        assertEquals(TabPageSingletonActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(TextPasswordFragment.class, lock.getSerializableExtra("launchFragment"));
        // The unlock screen is built from the exact intent the service produced.
        Activity unlock = Robolectric.buildActivity(TabPageSingletonActivity.class, lock).setup().get();
        AppRun.run(500);
        type(unlock, "000000");
        // After one miss the page shows two tries left. On failure the message prints all of the
        // page's texts.
        assertTrue(AppRun.texts(unlock).toString(), AppRun.texts(unlock).contains("密码错误，还可以尝试2次"));

        type(unlock, "123456");
        assertTrue(unlock.isFinishing());
        // Once unlocked, the package comes to the front without the lock screen.
        assertNull(bringToFront(service, "com.example.locked"));

        // unlocked until the screen goes off
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Gives the screen-off broadcast time to be handled before the package is brought forward
        // again.
        AppRun.run(500);
        assertEquals(TabPageSingletonActivity.class.getName(), bringToFront(service, "com.example.locked").getComponent().getClassName());
    }
}
