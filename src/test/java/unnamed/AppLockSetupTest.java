/*
 * Drives the app-locker first-use setup through its real views under Robolectric. firstUse opens
 * module command 25 from a bare activity that has the accessibility service marked enabled, then
 * hands back the TabPageActivity that the module started. Each test picks a lock style, enters the
 * secret twice, answers the security question, and then reads back what SettingsPrefs stored.
 * Views are looked up by resource name at run time. Every tap or drawn pattern is followed by
 * AppRun.run, so the page's posted work settles before the next step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.ui.LockPatternView;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    /**
     * Writes the two secure settings Android uses to report which accessibility services are on,
     * naming the app's ProxyAccessibilityService as package/class. It has to run before
     * openModule, so the module sees its service as enabled.
     */
    static void enableService(Activity activity) {
        Settings.Secure.putInt(activity.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(activity.getContentResolver(), "enabled_accessibility_services",
                activity.getPackageName() + "/com.soldabex.safe.plugin.ProxyAccessibilityService");
    }

    /**
     * Resolves the id from its resource entry name rather than an R constant, and the generic
     * return type lets callers assign the result to any View subclass without a cast. An unknown
     * name makes getIdentifier return 0.
     */
    static <T extends android.view.View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** A user's tap (AppRun.click clears the app's 500 ms click debounce). */
    static void click(Activity activity, String name) throws InterruptedException {
        AppRun.click(view(activity, name));
        // Lets the work the tap posts run before the test touches the page again.
        AppRun.run(500);
    }

    /** Module "app_locker" command 25 on first use (accessibility service on): the lock style page. */
    static TabPageActivity firstUse() {
        AppRun.started();
        // The flag is set before the module opens, so every test here starts from first use.
        SettingsPrefs.setFirstInProgramLock(true); // the settings object is static and outlives other tests' app data
        // A plain activity is enough as the caller. AppRun.follow's result is cast to
        // TabPageActivity, so the cast throws if command 25 opens any other page.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        enableService(home);
        ModuleRegistryHolder.getRegistry().openModule(home, "app_locker", 25);
        return (TabPageActivity) AppRun.follow(home);
    }

    /**
     * The same two strings are asserted after setup, so a change here needs the assertions changed
     * too.
     */
    static void answerQuestion(TabPageActivity page) throws InterruptedException {
        ((EditText) view(page, "privacy_edit_set_requsest")).setText("您母亲的姓名是？");
        ((EditText) view(page, "privacy_edit_get_answer")).setText("王芳");
        click(page, "privacy_bottom_btn_ok");
    }

    /** A finger drawn over the pattern cells (row, column pairs) of the 3x3 grid. */
    static void draw(LockPatternView grid, int... cells) {
        // The grid is treated as three equal square cells filling the shorter side of the content
        // area and centred along the longer side. For a 300x400 view with no padding, size is 100,
        // left is 0 and top is 50.
        float size = Math.min(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(),
                grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
        float left = grid.getPaddingLeft() + (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight() - size * 3) / 2f;
        float top = grid.getPaddingTop() + (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom() - size * 3) / 2f;
        long t = SystemClock.uptimeMillis();
        // Arguments come in (row, column) pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. The first pair sends ACTION_DOWN and later pairs send
        // ACTION_MOVE, with event times t+i, i.e. 2 ms apart. The last pair also gets an ACTION_UP
        // at the same point.
        for (int i = 0; i < cells.length; i += 2) {
            // Each touch lands on its cell's centre. With size 100, left 0 and top 50, cell (2,1)
            // gives x = 0+100+50 = 150 and y = 50+200+50 = 300.
            float x = left + size * cells[i + 1] + size / 2f;
            float y = top + size * cells[i] + size / 2f;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 2) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Gives the view and the page time to handle the finished stroke before the next draw or
        // click.
        AppRun.run(1000);
    }

    /** First use, pattern style: the same pattern twice, then the question; the pattern is stored as the password. */
    @Test
    public void firstUseSetsAPatternAndASecurityQuestion() throws Exception {
        TabPageActivity page = firstUse();
        click(page, "pro_rl_pic_lock_key");
        LockPatternView grid = view(page, "gesturepwd_unlock_lockview");
        // The path runs down the left column and then along the bottom row. Numbering cells
        // row*3+column gives 0, 3, 6, 7, 8, which is the "03678" asserted as the password below.
        // The second identical draw is the confirmation.
        draw(grid, 0, 0, 1, 0, 2, 0, 2, 1, 2, 2);
        draw(grid, 0, 0, 1, 0, 2, 0, 2, 1, 2, 2);
        answerQuestion(page);

        assertFalse(SettingsPrefs.isFirstInProgramLock());
        assertEquals(18, SettingsPrefs.getUnlockStyle());
        assertEquals("03678", SettingsPrefs.getAppLockerPassword());
        assertEquals("王芳", SettingsPrefs.getProLockSafeAnswer());
    }

    /** First use, text style: the password twice, a security question; all stored, then the locked-app list opens. */
    @Test
    public void firstUseSetsATextPasswordAndASecurityQuestion() throws Exception {
        TabPageActivity page = firstUse();
        // The text style works without a grid: both fields are filled directly and the done button
        // submits them.
        click(page, "pro_rl_text_lock_key");
        ((EditText) view(page, "pro_lock_text_first_password_et")).setText("abc123");
        ((EditText) view(page, "pro_lock_text_sec_password_et")).setText("abc123");
        click(page, "pro_lock_set_text_pwd_done_btn");
        answerQuestion(page);

        assertFalse(SettingsPrefs.isFirstInProgramLock());
        assertEquals(33, SettingsPrefs.getUnlockStyle());
        assertEquals("abc123", SettingsPrefs.getAppLockerPassword());
        assertEquals("您母亲的姓名是？", SettingsPrefs.getProLockSafeQuestion());
        assertEquals("王芳", SettingsPrefs.getProLockSafeAnswer());
        // getNextStartedActivity takes and removes the next recorded intent. If the page started
        // nothing it returns null, and the next line throws.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppLockFabFragment.class, next.getSerializableExtra("launchFragment"));
    }
}
