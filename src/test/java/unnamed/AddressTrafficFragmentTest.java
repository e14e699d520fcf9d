/*
 * Both tests open the per-app traffic page through the module registry after TrafficReceiverTest
 * has set up a SIM with usage statistics and fixed byte counts for uid 10123. The first checks the
 * page's total, the detail summary and the chart against ByteSizeFormatter's text for the same
 * byte sum. The second sets usage access to ignored before opening the detail page. It then
 * expects the summary to show the monthly limit set earlier.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.linechart.LineChartView;
import com.soldabex.safe.module.heartconnect.presenter.TrafficAppDetailActivity;
import com.soldabex.safe.module.traffic.receiver.TrafficReceiverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Per-app traffic: the app traffic page (module "cellular_manager", command 30) lists what each app used on the
 * mobile network this month; an app's detail page shows its share and charts its usage by day and by six hours.
 * The usage statistics come from the stand-ins of TrafficReceiverTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TrafficReceiverTest.MobileStats.class, TrafficReceiverTest.UidStats.class, TrafficReceiverTest.Imsi.class})
public class AddressTrafficFragmentTest {

    // Looks up a resource id by name in the activity's own package; getIdentifier returns 0 when
    // there is no such id.
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void anAppsMonthlyUsageIsListedAndItsDetailCharted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.gateway();
        TrafficReceiverTest.simWithUsageStats(app);
        // Two byte counts for uid 10123, 3000 and 1000. Together they make the 4000 bytes that
        // both pages are checked against.
        TrafficReceiverTest.BYTES.put(10123, new long[]{3000, 1000});
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Initializes the app on a plain host activity; the half second after lets that start-up
        // work run.
        AppInitializer.initialize(home);
        AppRun.run(500);

        ModuleRegistryHolder.getRegistry().dispatch(home, "cellular_manager", 30);
        final Activity page = AppRun.follow(home);
        // Formats through the app's own ByteSizeFormatter, so the expected text follows its unit
        // rules.
        final String used = ByteSizeFormatter.formatBytes(4000L);
        // The list fills asynchronously, so the test waits for the "视频" entry before it reads the
        // total.
        assertTrue(AppRun.texts(page).toString(), AppRun.until(() -> AppRun.texts(page).contains("视频"), 10000));
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("今日已使用流量" + used));

        AppRun.click(page.findViewById(id(page, "btn_traffic_detail")));
        // The detail intent is taken off the queue and its extras are checked before the activity
        // is built by hand.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TrafficAppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.video", next.getStringExtra("package_nm"));
        final Activity detail = Robolectric.buildActivity(TrafficAppDetailActivity.class, next).setup().get();
        final LineChartView chart = detail.findViewById(id(detail, "lcv_traffic_app_detail"));
        // The chart loads asynchronously; the test polls until it holds data.
        assertTrue(AppRun.until(() -> !chart.getData().isEmpty(), 10000));
        String summary = ((TextView) detail.findViewById(id(detail, "tv_traffic_assume"))).getText().toString();
        assertTrue(summary, summary.contains("视频") && summary.contains(used));
        // Adds up the weight of every charted label. The sum must come back to 4000 within 0.5 for
        // float rounding.
        float charted = 0;
        for (ScaleLabel label : chart.getData()) {
            charted += label.weight;
        }
        assertEquals(4000f, charted, 0.5f);
    }

    @Test
    public void anAppsDetailOpenedAfterUsageAccessIsTurnedOffStillShowsTheMonthsSum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.gateway();
        TrafficReceiverTest.simWithUsageStats(app);
        TrafficReceiverTest.BYTES.put(10123, new long[]{3000, 1000});
        TrafficConfig.setPackageSum(1024L * 1024 * 1024); // the monthly limit set on the traffic page
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);

        ModuleRegistryHolder.getRegistry().dispatch(home, "cellular_manager", 30);
        final Activity page = AppRun.follow(home);
        assertTrue(AppRun.texts(page).toString(), AppRun.until(() -> AppRun.texts(page).contains("视频"), 10000));
        // usage access is turned off in the system settings; the app has no stored traffic rows
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppRun.click(page.findViewById(id(page, "btn_traffic_detail")));
        // The detail page is built after the mode change, so its load runs with usage access
        // ignored.
        Activity detail = Robolectric.buildActivity(TrafficAppDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        final TextView summary = detail.findViewById(id(detail, "tv_traffic_assume"));
        // 1024 × 1024 × 1024 bytes is expected to show as "1GB", the monthly limit set before the
        // page opened.
        assertTrue(summary.getText().toString(), AppRun.until(() -> summary.getText().toString().contains("1GB"), 10000));
    }
}
