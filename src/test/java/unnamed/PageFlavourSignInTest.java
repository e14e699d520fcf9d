/*
 * Registers a logged-in user with 100 points and a 900-point rival, plus a 10-point sign-in
 * strategy. The test taps the sign-in tile and checks the tip dialog and the ranking page. It then
 * opens the points mall and checks the URL that its WebView loaded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.soldabex.safe.AppRun;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Page flavour: a registered user's sign-in tile on the skin home earns the day's points (303), shown with the
 * ranking (306), and the points mall opens for the user's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourSignInTest {

    @Test
    public void signingInEarnsTheDaysPointsShownInTheRankingAndTheMallOpensForThePhone() throws Exception {
        GatewayServer server = AppRun.gateway();
        String me = "13012370001";
        // Worked numbers: 100 plus 10 gives 110, which stays below 900, so the user ranks second.
        server.publish("strategies", new JSONObject().put("strategyId", "1477036472696").put("score", 10)
                .put("type", 2).put("describe", "签到"));
        server.publish("users", new JSONObject().put("phone", me).put("score", 100).put("loggedIn", true));
        server.publish("users", new JSONObject().put("phone", "13012379999").put("score", 900));
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        Activity home = AppRun.firstRun();

        AppRun.click(home.findViewById(id(home, "tv_sign_in")));
        assertTrue("points tip", AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 20000));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's text must match the sum and the rank exactly.
        assertTrue(AppRun.withText(tip.getWindow().getDecorView(), "签到成功，获得10积分，共110积分，排名第2") != null);
        AppRun.click(AppRun.withText(tip.getWindow().getDecorView(), "积分排行"));
        Activity points = AppRun.follow(home);
        assertTrue("ranking", AppRun.until(() -> { AppRun.run(100); return AppRun.texts(points).contains("当前积分110，排名第2"); }, 20000));

        AppRun.click(home.findViewById(id(home, "ll_points_mall_new")));
        Activity mall = AppRun.follow(home);
        WebView page = mall.findViewById(id(mall, "wv_system_info"));
        // The mall URL is the gateway's integral index with the user's phone as the phonenumber
        // parameter.
        assertEquals(server.url() + "/CommGuard/integral/index?phonenumber=" + me, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Resolves a view id by name through the activity's current skin.
     */
    private static int id(Activity activity, String name) {
        return SkinManager.getCurrentSkin(activity).getId(name);
    }
}
