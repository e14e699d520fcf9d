/*
 * Checks the cellular plan page against plans that the test gateway publishes. Each test publishes
 * a plan under one phone number, then planPage makes that number the user's, starts the app, opens
 * module "cellular_manager" and waits for the 1GB total to show. The plan is published before
 * planPage runs, so the page can find it when it opens. Each test uses a different number, which
 * keeps the two plans apart on the one gateway.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.soldabex.safe.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cellular manager opened through module "cellular_manager": the plan the gateway holds for the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class CellularManagerTest {

    @Test
    public void thePlanOfTheUsersPhoneShowsItsSumAndWhatIsLeft() throws Exception {
        // allFlow 1048576 less useFlow 262144 leaves 786432, the same value as xCanuseValue. In
        // the units that turn 1048576 into the 1GB total, 786432 / 1024 gives the 768MB remaining
        // that is asserted below.
        AppRun.gateway().publish("cellularPlans", new JSONObject().put("phone", "13700137000")
                .put("queryDate", System.currentTimeMillis()).put("allFlow", "1048576").put("useFlow", "262144")
                .put("dailyUsedHistory", "1024").put("productArray", new JSONArray().put(new JSONObject()
                        .put("elemType", 3).put("addupItemName", "国内流量").put("feePolicyName", "4G套餐")
                        .put("feePolicyId", "1").put("xUsedValue", "262144").put("xCanuseValue", "786432")
                        .put("cycleId", "202612"))));
        Activity page = planPage("13700137000");
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("剩余768MB"));
    }

    @Test
    public void aUsedUpPlanShowsAnEmptyRemainingBar() throws Exception {
        // useFlow equals allFlow, so nothing is left. The remaining text must read 0B and the
        // remaining bar must stand at 0.
        AppRun.gateway().publish("cellularPlans", new JSONObject().put("phone", "13700137001")
                .put("queryDate", System.currentTimeMillis()).put("allFlow", "1048576").put("useFlow", "1048576")
                .put("dailyUsedHistory", "1024"));
        Activity page = planPage("13700137001");
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("剩余0B"));
        // The bar's id is looked up by name in the page's own package resources at run time.
        ProgressBar left = page.findViewById(page.getResources().getIdentifier("pb_package_percent_left", "id", page.getPackageName()));
        assertEquals(0, left.getProgress());
    }

    /** The user's phone is set and the home opens the cellular manager, which shows the plan's 1 GB sum. */
    private static Activity planPage(String phone) throws Exception {
        HeartPreferences.getInstance().setSelfPhone(phone);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);

        ModuleRegistryHolder.getRegistry().dispatch(home, "cellular_manager", 29);
        // The page under test is the activity that the dispatch started from home.
        final Activity page = AppRun.follow(home);
        // The 10000 limit bounds the wait. If the 1GB total never shows, the assertion here fails,
        // before any test-specific check runs.
        assertTrue(AppRun.until(() -> AppRun.texts(page).contains("套餐总量1GB"), 10000));
        return page;
    }
}
