/*
 * Checks that the home_page_start event asks for usage-stats access while it is refused, and that
 * once access is allowed the event starts the traffic update service. Access is switched through
 * the AppOpsManager shadow. The application's queues of started activities and services are
 * drained between the two events, so each assertion sees only what its own event caused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.traffic.presenter.TrafficPermissionDialogActivity;
import com.soldabex.safe.module.traffic.service.TrafficIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Traffic start: the home page's "home_page_start" asks for usage access first, then starts the traffic update. */
@RunWith(RobolectricTestRunner.class)
public class TrafficModuleTest {

    @Test
    public void theHomePageStartAsksForUsageAccessAndOnceGrantedStartsTheTrafficUpdate() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);
        // Drops activities started during initialisation, so the next one read is the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for this uid and package makes usage access look refused.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_IGNORED);

        EventBusHolder.getInstance().post(new Event("home_page_start"));
        AppRun.run(500);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(TrafficPermissionDialogActivity.class.getName(), prompt.getComponent().getClassName());

        // getNextStartedService removes the entry it returns, so this empty loop empties the
        // queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started so far are not the update asked for below
        }
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        EventBusHolder.getInstance().post(new Event("home_page_start"));
        AppRun.run(500);
        Intent update = null;
        // Pops every service started after the second event and keeps the last one whose action is
        // traffic_update_event, skipping the others.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if ("traffic_update_event".equals(started.getAction())) {
                update = started;
            }
        }
        assertNotNull(update);
        assertEquals(TrafficIntentService.class.getName(), update.getComponent().getClassName());
    }
}
