/*
 * Checks what the skin home shows on a later start, in two tests. The first stores a logged-in
 * user with a score and a month's bill on the gateway, runs the first start, then builds the
 * launcher again and waits for the points, spend and balance texts. The second stores the logout
 * value as the phone, rereads the settings as a new process would, and opens the home module from
 * a fresh launcher; the logged-out placeholders must be shown.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.launcher.HomeLauncherActivity;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;

/**
 * Page flavour: a later start with the stored login shows the user's points (304) and the month's bill and balance
 * (24) on the skin home.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourRestartTest {

    @Test
    public void aLaterStartShowsThePointsAndTheBalanceOfTheStoredLogin() throws Exception {
        GatewayServer server = AppRun.gateway();
        String me = "13012370002";
        server.publish("users", new JSONObject().put("phone", me).put("score", 120).put("loggedIn", true));
        server.publish("balance", new JSONObject().put("phone", me).put("Status", "0")
                .put("BillDetail", new JSONObject().put("realTimeBill", "35.5").put("balanceBill", "64.5")));
        HeartPreferences.getInstance().setSelfPhone(me);
        AppRun.firstRun();

        // A second launcher after firstRun stands for the later start, and its splash is given 3 s
        // to move on to the home.
        Activity launcher = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        AppRun.run(3000);
        Activity home = AppRun.follow(launcher);
        assertTrue(AppRun.texts(home).toString(), AppRun.until(() -> AppRun.texts(home).containsAll(
                Arrays.asList("120", "本月消费：35.5元", "余额：64.5元")), 20000));
    }

    @Test
    public void aStartAfterALogoutShowsTheLoggedOutHome() throws Exception {
        AppRun.gateway();
        AppRun.fresh(HeartPreferences.class); // this test's app data
        // A real phone is stored first and then overwritten with the logout value, so the stored
        // setting holds that value rather than being unset.
        HeartPreferences.getInstance().setSelfPhone("13012370003");
        HeartPreferences.getInstance().setSelfPhone("null"); // what a logout stores
        restartProcess();
        AppRun.started();

        // the splash opens the home module; opened here, as its ActivityStack may track an earlier test's app
        Activity splash = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        ModuleRegistryHolder.getRegistry().openModule(splash, "home_module", BootstrapRunner.flavorId);
        Activity home = AppRun.follow(splash);
        assertTrue(AppRun.texts(home).toString(), AppRun.texts(home).containsAll(
                Arrays.asList("登录后可查询流量和积分", "总积分:?", "账户剩余:?元")));
    }

    /** A new process reads the settings again from their files (the test JVM keeps them in memory). */
    private static void restartProcess() throws ReflectiveOperationException {
        ShadowContextImpl.reset();
        AppRun.fresh(HeartPreferences.class);
    }
}
