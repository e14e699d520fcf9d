/*
 * Sets up a logged-in phone with a password question on the local gateway and opens the "my" page
 * for it. One test answers the question wrongly and then correctly, and expects the server's
 * password to change only after the right answer. The other logs out and expects the server row,
 * the local preference and the page to show no login.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.home.main.mobile.current.presenter.ForgetPwdActivity;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account entries of the "my" page for a logged-in phone: forgot password (64, 63) and logout (39). */
@RunWith(RobolectricTestRunner.class)
public class MyHomeDelegateTest {

    /**
     * Counts up over the whole test run, so each setup publishes a user under a phone that no
     * earlier test used.
     */
    private static int next = 1;
    private GatewayServer server;
    private String phone;
    private Activity mine;

    @Before
    public void openMinePage() throws Exception {
        server = AppRun.gateway();
        // The first setup makes the suffix 11 and the next makes it 12, so the phone always has
        // eleven digits.
        phone = "130123700" + (10 + next++);
        server.publish("users", new JSONObject().put("phone", phone).put("loggedIn", true).put("passWord", "oldpass1")
                .put("passWordProblem", "我的小学").put("passWordSolution", "实验小学"));
        HeartPreferences.getInstance().setSelfPhone(phone);
        // Set true here, and the logout test expects it to be false afterwards.
        HeartPreferences.getInstance().setFirstRegister(true);
        AppHolder.instance.init();
        Intent intent = new Intent(AppHolder.getContext(), TabPageActivity.class);
        intent.putExtra("launchFragment", MinePageFragment.class);
        mine = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(500);
    }

    private View view(Activity activity, String name) {
        return activity.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name));
    }

    @Test
    public void theAnswerToThePasswordQuestionSetsANewPassword() throws Exception {
        AppRun.click(view(mine, "btn_modify_pwd"));
        // Peek leaves the intent in the queue, so follow can still take it and open the page.
        assertTrue("question asked", AppRun.until(() -> org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity() != null, 20000));
        Activity forget = AppRun.follow(mine);
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        assertEquals("我的小学", ((TextView) view(forget, "tv_question")).getText().toString());

        ((EditText) view(forget, "et_user_question")).setText("别的小学");
        ((EditText) view(forget, "et_user_new_pwd")).setText("newpass2");
        AppRun.click(view(forget, "bt_submit"));
        // A condition that is always false waits the full 1500 ms, which leaves time for the
        // server to reject the wrong answer.
        AppRun.until(() -> false, 1500);
        assertEquals("oldpass1", user(server, phone).optString("passWord"));
        // The page stays open after a wrong answer, so the right answer can be submitted on the
        // same page.
        assertFalse(forget.isFinishing());

        ((EditText) view(forget, "et_user_question")).setText("实验小学");
        AppRun.click(view(forget, "bt_submit"));
        // The page finishes only after a successful reset, so finishing is the signal to poll for.
        assertTrue("reset", AppRun.until(forget::isFinishing, 20000));
        assertEquals("newpass2", user(server, phone).optString("passWord"));
    }

    @Test
    public void loggingOutForgetsThePhoneHereAndOnTheServer() throws Exception {
        // While the user is logged in, the page shows the phone number in this field.
        assertEquals(phone, ((TextView) view(mine, "tv_audit")).getText().toString());
        AppRun.click(view(mine, "btn_quit_login"));

        // The server row is polled for up to 20 s until it shows the user as logged out.
        assertTrue("logged out", AppRun.until(() -> !user(server, phone).optBoolean("loggedIn"), 20000));
        AppRun.run(500);
        assertFalse(HeartPreferences.getInstance().isFirstRegister());
        assertEquals("未登录", ((TextView) view(mine, "tv_audit")).getText().toString());
        // The logout button is hidden once the user has logged out.
        assertEquals(View.GONE, view(mine, "btn_quit_login").getVisibility());
    }

    static JSONObject user(GatewayServer server, String phone) {
        // Holds the server's lock while scanning the table and returns null when no row has that
        // phone.
        synchronized (server) {
            for (JSONObject row : server.table("users")) {
                if (phone.equals(row.optString("phone"))) {
                    return row;
                }
            }
        }
        return null;
    }
}
