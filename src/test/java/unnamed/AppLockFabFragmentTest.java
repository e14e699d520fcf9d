/*
 * Tests the app-lock page reached through module "app_locker". Before opening it, openLock writes
 * the unlock style, password and security question to SettingsPrefs and marks the accessibility
 * service as enabled. Each step works on the page that openLock stores. Views are found by name
 * through the current skin, and the screen shown is judged by the first visible support fragment.
 * Most actions are followed by 300 to 500 ms of pending work. The retry and wait settings are not
 * rewritten by openLock, so they survive from one opening to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockFabFragmentTest {

    /**
     * The lock activity from the latest openLock call; it is null before that and replaced on
     * every call.
     */
    private TabPageActivity page;

    /** Module "app_locker" command 25 once the lock is set up (text password): the password page. */
    private void openLock() {
        openLock(33, "123456");
    }

    /**
     * Writes the settings before the module opens, so the page starts in the state they describe;
     * each call builds a fresh host and page.
     */
    private void openLock(int style, String password) {
        AppRun.started();
        SettingsPrefs.setFirstInProgramLock(false);
        SettingsPrefs.setUnlockStyle(style);
        SettingsPrefs.setAppLockerPassword(password);
        SettingsPrefs.setProLockSafeQuestion("您的小学名称？");
        SettingsPrefs.setProLockSafeAnswer("实验小学");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putInt(home.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(home.getContentResolver(), "enabled_accessibility_services",
                home.getPackageName() + "/com.soldabex.safe.plugin.ProxyAccessibilityService");
        ModuleRegistryHolder.getRegistry().openModule(home, "app_locker", 25);
        page = (TabPageActivity) AppRun.follow(home);
    }

    /**
     * Resolves a view by name through the current skin's ids. The result is cast to whatever the
     * caller expects, so a mismatched type fails at the call site.
     */
    private <T extends View> T view(String name) {
        return page.findViewById(SkinManager.getCurrentSkin(page).getId(name));
    }

    /**
     * Clicks the named view, then runs half a second of pending work.
     */
    private void click(String name) {
        AppRun.click(view(name));
        AppRun.run(500);
    }

    /** The toolbar's right button (help on the password page, settings on the list). */
    private void clickRight() {
        // Relies on the right button being the toolbar's last child.
        ViewGroup toolbar = view("toolbar");
        AppRun.click(toolbar.getChildAt(toolbar.getChildCount() - 1));
        AppRun.run(500);
    }

    /**
     * Fills the six boxes one character each, like the unlock-screen helper, but resolves ids
     * through the skin. The password needs six characters.
     */
    private void type(String password) {
        String[] boxes = {"pwd_one", "pwd_two", "pwd_three", "pwd_four", "pwd_five", "pwd_six"};
        for (int i = 0; i < 6; i++) {
            EditText box = view(boxes[i]);
            box.requestFocus();
            box.setText(password.substring(i, i + 1));
        }
        AppRun.run(500);
    }

    private void slide(String name, int progress) {
        SeekBar seekBar = view(name);
        seekBar.setProgress(progress);
        // The stored value changes on the stop-tracking callback, so it is called by hand after
        // setProgress. The assertions show each value is one above the progress: retry progress 4
        // stores 5 tries and wait progress 59 stores 60 seconds.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    /**
     * Returns the first visible fragment, or null when none is visible; entries in getFragments
     * can be null, hence the check.
     */
    private Fragment shown() {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. On a match it
     * climbs to the RecyclerView's direct child, which is the row, so the match must sit inside a
     * RecyclerView. Returns null when nothing matches.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs 300 ms of pending work first, so list updates show before the search.
     */
    private View row(String text) {
        AppRun.run(300);
        return row(page.getWindow().getDecorView(), text);
    }

    /** The password opens the locked-app list; add picks an installed app, which the list then shows; the settings
     * store the retries, the wait, a new security question and a new (pattern) style; a tap on the list unlocks. */
    @Test
    public void theListAddsAnAppAndTheSettingsAreStored() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.applicationInfo.sourceDir = "/data/app/notes.apk";
        // A /data/app source dir makes Notes an installed user app that the select list can offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        openLock();
        type("123456");
        assertTrue(shown() instanceof AppLockFabFragment);
        // The locked list starts without Notes.
        assertNull(row("Notes"));

        click("al_fab_menu_inflated");
        assertTrue(shown() instanceof AppSelectFragment);
        assertTrue(AppRun.until(() -> row("Notes") != null, 5000));
        AppRun.click(row("Notes"));
        // Picking the app on the select screen, then going back, returns to the locked list.
        page.onBackPressed();
        AppRun.run(500);
        assertTrue(shown() instanceof AppLockFabFragment);
        assertTrue(AppRun.until(() -> row("Notes") != null, 5000));
        // The pick is stored in LockedAppDao, not just shown.
        assertTrue(LockedAppDao.getInstance().getLockedPackageNames().contains("com.example.notes"));

        clickRight();
        assertTrue(shown() instanceof LockSettingFragment);
        slide("pro_lock_setting_retry_times_skb", 4);
        slide("pro_lock_setting_wait_time_skb", 59);
        assertEquals(5, SettingsPrefs.getUnlockMaxTimes());
        assertEquals(60, SettingsPrefs.getNextUnlockWaitingTime());
        // The retry label follows the stored count.
        assertTrue(((TextView) view("pro_lock_setting_retry_times_tv")).getText().toString().contains("5"));

        // Resetting the security question opens the question-and-answer form.
        click("pro_lock_setting_safe_question_reset_scb");
        ((EditText) view("privacy_edit_set_requsest")).setText("您的宠物叫什么？");
        ((EditText) view("privacy_edit_get_answer")).setText("旺财");
        click("privacy_bottom_btn_ok");
        assertEquals("您的宠物叫什么？", SettingsPrefs.getProLockSafeQuestion());
        assertEquals("旺财", SettingsPrefs.getProLockSafeAnswer());
        // Saving the answer returns to the settings.
        assertTrue(shown() instanceof LockSettingFragment);

        // switching to the pattern style asks for a pattern twice, which becomes the password
        click("pro_lock_setting_image_style_tv");
        // The pattern is drawn twice, the second time as confirmation. Reading each pair as row
        // and column gives 0·3+0, 0·3+1, 0·3+2, 1·3+1 and 2·3+2, which is the stored "01248".
        AppLockSetupTest.draw(view("gesturepwd_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        AppLockSetupTest.draw(view("gesturepwd_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        // The style switches to 18, the pattern style.
        assertEquals(18, SettingsPrefs.getUnlockStyle());
        assertEquals("01248", SettingsPrefs.getAppLockerPassword());
        assertTrue(shown() instanceof LockSettingFragment);

        // back on the list, a tap on a locked app unlocks it
        page.onBackPressed();
        AppRun.run(500);
        assertTrue(AppRun.until(() -> row("Notes") != null, 5000));
        AppRun.click(row("Notes"));
        // A tap on a locked row removes it from the list and from LockedAppDao.
        assertNull(row("Notes"));
        assertTrue(!LockedAppDao.getInstance().getLockedPackageNames().contains("com.example.notes"));
    }

    /** The retries and the wait chosen in the settings govern the password page: the last allowed miss locks the
     * input for the wait, after which the password opens the list. */
    @Test
    public void theRetriesAndTheWaitFromTheSettingsGovernThePasswordPage() throws Exception {
        openLock();
        type("123456");
        clickRight();
        slide("pro_lock_setting_retry_times_skb", 1);
        // Progress 1 and 4 store 2 tries and a 5-second wait, one above each progress.
        slide("pro_lock_setting_wait_time_skb", 4);

        // Opens a fresh page; the retry and wait values stored above carry over.
        openLock();
        type("000000");
        // With 2 tries allowed, the first miss leaves 1.
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("密码错误，还可以尝试1次"));
        type("000000");
        // The second miss reaches the limit, and the page asks for the 5-second wait.
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("已连续输错2次，请5秒后再试"));
        assertTrue(!view("pwd_one").isEnabled());
        // 6000 ms runs past the 5-second wait, after which input is enabled again.
        AppRun.run(6000);
        assertTrue(view("pwd_one").isEnabled());
        type("123456");
        assertTrue(shown() instanceof AppLockFabFragment);
    }

    /** Pattern style: a wrong pattern is refused; the forgotten pattern is replaced after the right answer, and the
     * new one then unlocks the list. */
    @Test
    public void aForgottenPatternIsReplacedAndTheNewOneUnlocks() throws Exception {
        // Set before the page opens, so a single miss leaves 2 tries.
        SettingsPrefs.setUnlockMaxTimes(3);
        openLock(18, "03678");
        assertTrue(shown() instanceof LockPasswordFragment);
        // Read the same way, these points give "0125", which is not the stored "03678", so the
        // pattern is refused.
        AppLockSetupTest.draw(view("open_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 2);
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("密码错误，还可以尝试2次"));

        // On the pattern page the right button leads to the security question.
        clickRight();
        ((EditText) view("forget_answer")).setText("实验小学");
        click("forget_answer_btn");
        assertTrue(shown() instanceof GesturePasswordFragment);
        AppLockSetupTest.draw(view("gesturepwd_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        // The replacement pattern is drawn twice, giving "01248" as in the settings test.
        AppLockSetupTest.draw(view("gesturepwd_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        assertEquals("01248", SettingsPrefs.getAppLockerPassword());
        assertEquals(18, SettingsPrefs.getUnlockStyle());
        assertTrue(shown() instanceof AppLockFabFragment);

        // Reopens with the new pattern stored, to show that it now unlocks the list.
        openLock(18, "01248");
        AppLockSetupTest.draw(view("open_unlock_lockview"), 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        assertTrue(shown() instanceof AppLockFabFragment);
    }

    /** Forgot password: help on the password page asks the security question; only the right answer leads to setting
     * a new password, which then opens the list. */
    @Test
    public void theRightAnswerLetsTheUserSetANewPassword() throws Exception {
        openLock();
        clickRight();
        // Without typing a password, the right button goes straight to the security question.
        assertTrue(shown() instanceof ForgetAnswerFragment);
        assertEquals("您的小学名称？", ((TextView) view("forget_question_tv")).getText().toString());

        ((EditText) view("forget_answer")).setText("第二小学");
        click("forget_answer_btn");
        // A wrong answer keeps the question screen and shows a toast.
        assertTrue(shown() instanceof ForgetAnswerFragment);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        ((EditText) view("forget_answer")).setText("实验小学");
        click("forget_answer_btn");
        // Only the stored answer opens the new-password form.
        assertTrue(shown() instanceof SetPasswordFragment);
        ((EditText) view("pro_lock_text_first_password_et")).setText("654321");
        ((EditText) view("pro_lock_text_sec_password_et")).setText("654321");
        // Both fields must hold the same six digits before done saves them.
        click("pro_lock_set_text_pwd_done_btn");

        assertEquals("654321", SettingsPrefs.getAppLockerPassword());
        // The saved password opens the locked list.
        assertTrue(shown() instanceof AppLockFabFragment);
    }
}
