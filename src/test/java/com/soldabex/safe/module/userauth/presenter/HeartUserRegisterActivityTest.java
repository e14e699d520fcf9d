/*
 * Drives the SMS-code login against AppRun's local gateway. The home fragment's login prompt opens
 * HeartUserRegisterActivity, whose hints, texts and field order are checked. A code is then
 * requested, read back from the gateway's "codes" table and submitted. The gateway's "users" row,
 * HeartPreferences and the prompt's visibility confirm the login. Every view id comes from the one
 * SkinProxy taken from the home.
 */
package com.soldabex.safe.module.userauth.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppHolder;
import unnamed.HeartPreferences;
import unnamed.HomeFragment;
import unnamed.SkinManager;

/** The home's login prompt opens the SMS-code login: code (14), sign in (15), and the home learns of it. */
@RunWith(RobolectricTestRunner.class)
public class HeartUserRegisterActivityTest {

    /**
     * Returns the screen y coordinate, the second entry of the pair; it is used only to compare
     * vertical order.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void theSmsCodeLogsInAndTheHomeHidesItsLoginPrompt() throws Exception {
        GatewayServer server = AppRun.gateway();
        String phone = "13012350001";
        AppHolder.instance.init();
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        // Gives the home a second of work before its prompt is read.
        AppRun.run(1000);
        SkinProxy ids = SkinManager.getCurrentSkin(home);
        View prompt = home.findViewById(ids.getId("tv_login_and_query_traffic"));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Empties the started-activity queue, so the activity followed after the click is the one
        // the prompt opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the home started by itself
        }
        AppRun.click(prompt);
        Activity login = AppRun.follow(home);
        assertEquals(HeartUserRegisterActivity.class, login.getClass());
        // phone, then code with its button, then log in, each with its text
        EditText phoneField = login.findViewById(ids.getId("et_login_phone"));
        EditText codeField = login.findViewById(ids.getId("et_login_code"));
        assertEquals("请输入手机号", phoneField.getHint().toString());
        assertEquals("请输入验证码", codeField.getHint().toString());
        assertEquals(List.of("登录心连心", "获取验证码", "登录"), AppRun.texts(login));
        // Phone field above code field above the login button, compared by screen y.
        assertTrue(top(phoneField) < top(codeField) && top(codeField) < top(login.findViewById(ids.getId("btn_login"))));

        ((EditText) login.findViewById(ids.getId("et_login_phone"))).setText(phone);
        AppRun.click(login.findViewById(ids.getId("btn_send_code")));
        // Polls for up to 20000 ms until the gateway holds a code row for this phone.
        assertTrue("code asked", AppRun.until(() -> AppRun.row(server, "codes", phone) != null, 20000));
        AppRun.run(2000);
        Button send = login.findViewById(ids.getId("btn_send_code"));
        // Two seconds into the countdown the label reads "5x秒后重发". The pattern accepts 50 to 59 so
        // timing slack doesn't fail the test, and the assertion message shows the actual text.
        assertTrue(send.getText().toString(), send.getText().toString().matches("5[0-9]秒后重发"));
        // The button stays unclickable while it counts down.
        assertEquals(false, send.isClickable());

        ((EditText) login.findViewById(ids.getId("et_login_code"))).setText(AppRun.row(server, "codes", phone).optString("code"));
        AppRun.click(login.findViewById(ids.getId("btn_login")));
        // The login screen finishing is the sign that the sign-in went through.
        assertTrue("logged in", AppRun.until(login::isFinishing, 20000));
        assertTrue(AppRun.row(server, "users", phone).optBoolean("loggedIn"));
        assertEquals(phone, HeartPreferences.getInstance().getSelfPhone());
        // The send button, still held from the login screen, is back to its idle label.
        assertEquals("获取验证码", send.getText().toString());
        // Lets the home react to the login before its prompt is checked.
        AppRun.run(500);
        assertEquals(View.GONE, prompt.getVisibility());
    }
}
