package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The speed test's result page: it shows the figures the test measured and, when the user asks for it on a mobile
 * network, the test page reports the download speed and the located address to the gateway (message 302).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedDetailFragmentTest {

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void theResultPageShowsTheFiguresAndItsReportReachesTheGateway() throws Exception {
        AppRun.gateway();
        HeartPreferences.getInstance().setSelfPhone("13500135000");
        Intent open = new NetSpeedIntentProvider(null).toIntent();
        final Activity host = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        AppRun.run(500);
        BDLocation located = new BDLocation();
        located.setAddrStr("北京市东城区东长安街");
        located.setLatitude(39.9087);
        located.setLongitude(116.3975);
        EventBusHolder.getInstance().post(new Event("report_safe_get_loc", 1, located));

        AppRun.click(host.findViewById(id(host, "net_speed_start_btn")));
        assertTrue(AppRun.until(() -> shadowOf(host).peekNextStartedActivity() != null, 90000));
        Intent result = shadowOf(host).getNextStartedActivity();
        Bundle shown = result.getBundleExtra("main_bundle");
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
