package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.BDLocation;
import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Page flavour: the speed test from the skin home's tile (ping, download and upload against the local gateway), then
 * its result page, which shows the figures measured and, when the user asks for it on a mobile network, has the test
 * page report the download speed and the located address to the gateway (message 302).
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourSpeedTest {

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void theTestMeasuresShowsTheFiguresAndItsReportReachesTheGateway() throws Exception {
        AppRun.gateway();
        HeartPreferences.getInstance().setSelfPhone("13500135000");
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(id(home, "tv_test_net_speed")));
        final Activity host = AppRun.follow(home);
        BDLocation located = new BDLocation();
        located.setAddrStr("北京市东城区东长安街");
        located.setLatitude(39.9087);
        located.setLongitude(116.3975);
        EventBusHolder.getInstance().post(new Event("report_safe_get_loc", 1, located));

        AppRun.click(host.findViewById(id(host, "net_speed_start_btn")));
        assertTrue(AppRun.until(() -> shadowOf(host).peekNextStartedActivity() != null, 90000));
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeedDetailFragment.class, result.getSerializableExtra("main_fragment"));
        Bundle shown = result.getBundleExtra("main_bundle");
        assertTrue(String.valueOf(shown), shown.getString("delay").matches("[0-9]+ms"));
        assertTrue(String.valueOf(shown), shown.getString("download").matches("[0-9.]+[KMG]?B"));
        assertTrue(String.valueOf(shown), shown.getString("upload").matches("[0-9.]+[KMG]?B"));
        assertTrue(shown.getLong("speed") > 0);
        Activity detail = Robolectric.buildActivity(
                Class.forName(result.getComponent().getClassName()).asSubclass(Activity.class), result).setup().get();
        AppRun.run(500);
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).containsAll(java.util.Arrays.asList(
                shown.getString("delay"), shown.getString("download"), shown.getString("upload"), "移动网络", "北京市东城区东长安街")));

        AppRun.click(detail.findViewById(id(detail, "net_speed_detail_report_btn")));
        assertTrue(detail.isFinishing());
        assertEquals(101, shadowOf(detail).getResultCode());
        shadowOf(host).receiveResult(result, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(AppRun.until(() -> report() != null, 10000));
        JSONObject report = report();
        assertEquals(String.valueOf(shown.getLong("speed")), report.getString("networkspeed"));
        assertEquals("false", report.getString("iswifi"));
        assertEquals("北京市东城区东长安街", report.getString("address"));
    }

    @Test
    public void aTestLeftAndReturnedToStillOpensItsResult() throws Exception {
        AppRun.gateway();
        AppRun.started();
        Intent page = ActivityNavigator.createIntent(NetworkSpeedFragment.class); // as the home's tile opens it
        final Activity host = Robolectric.buildActivity(
                Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
        AppRun.click(host.findViewById(id(host, "net_speed_start_btn")));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host);
        assertTrue(AppRun.until(() -> shadowOf(host).peekNextStartedActivity() != null, 90000));
    }

    private static JSONObject report() {
        try {
            synchronized (AppRun.gateway()) {
                for (JSONObject row : AppRun.gateway().table("speedReports")) {
                    if ("13500135000".equals(row.optString("phoneNo"))) {
                        return row;
                    }
                }
            }
            return null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
