/*
 * Publishes a registration strategy worth 500 points and a 900-point user to the gateway, then
 * opens the sign-in tile as a new user. The test types a phone number, asks for a code and checks
 * the countdown after 3 s. It then enters the code the gateway stored and waits for the screen to
 * close. It checks the stored phone, the first-register flag and the gateway login, then the
 * points tip dialog, and then the ranking page it links to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.theme.skin.SkinProxy;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Page flavour: registration by SMS code as the skin home's sign-in tile opens it for a new user (RegisterFragment2,
 * type 1): code (14), countdown, sign in (15), sign-in points (303, 306).
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourRegisterTest {

    @Test
    public void registeringEarnsTheSignInPointsShownInTheRanking() throws Exception {
        GatewayServer server = AppRun.gateway();
        String phone = "13012360001";
        // The only other user has 900 points, so a new user with 500 ranks second.
        server.publish("strategies", new JSONObject().put("strategyId", "1479451830226").put("score", 500)
                .put("type", 1).put("describe", "注册"));
        server.publish("users", new JSONObject().put("phone", "13012369999").put("score", 900));
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(home).getId("tv_sign_in")));
        Activity screen = AppRun.follow(home);
        assertEquals(RegisterFragment2.class, screen.getIntent().getSerializableExtra("main_fragment"));
        SkinProxy ids = SkinManager.getCurrentSkin(screen);
        TextView codeButton = screen.findViewById(ids.getId("regist_get_yanzheng_code"));
        ((EditText) screen.findViewById(ids.getId("regist_one_ed_input_user_phonenumber"))).setText(phone);
        AppRun.click(codeButton);
        // The code request reached the gateway once its codes table has a row for the phone.
        assertTrue("code asked", AppRun.until(() -> AppRun.row(server, "codes", phone) != null, 20000));
        AppRun.run(3000);
        // After 3 s the button must show a value from 110 to 119 seconds, which the regex accepts.
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("11[0-9]秒"));

        ((EditText) screen.findViewById(ids.getId("regist_one_ed_input_regiest_num"))).setText(AppRun.row(server, "codes", phone).optString("code"));
        AppRun.click(screen.findViewById(ids.getId("btn_next_type")));
        assertTrue("registered", AppRun.until(screen::isFinishing, 20000));
        assertEquals(phone, HeartPreferences.getInstance().getSelfPhone());
        assertTrue(HeartPreferences.getInstance().isFirstRegister());
        assertTrue(AppRun.row(server, "users", phone).optBoolean("loggedIn"));

        assertTrue("points tip", AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 20000));
        Dialog tip = ShadowDialog.getLatestDialog();
        // Worked numbers: 500 earned, 500 in total because the user starts at 0, and rank 2 behind
        // the 900-point user.
        assertTrue(texts(tip).contains("签到成功，获得500积分，共500积分，排名第2"));
        AppRun.click(AppRun.withText(tip.getWindow().getDecorView(), "积分排行"));
        Activity points = AppRun.follow(screen);
        // Each poll runs the looper for 100 ms before reading the page, so the ranking can arrive.
        assertTrue("ranking", AppRun.until(() -> { AppRun.run(100); return AppRun.texts(points).contains("当前积分500，排名第2"); }, 20000));
        ListView list = points.findViewById(ids.getId("rank_list"));
        // In the page's texts the 900-point phone comes before the new phone, so it is listed
        // above it.
        assertTrue(AppRun.texts(points).indexOf("13012369999") < AppRun.texts(points).indexOf(phone));
        assertTrue(list.getCount() >= 2);
    }

    /**
     * Gathers the text of every TextView in the dialog's window, in tree order.
     */
    private static java.util.List<String> texts(Dialog dialog) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth first: a view's own text is added before its children's, and only ViewGroups are
     * descended into.
     */
    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
