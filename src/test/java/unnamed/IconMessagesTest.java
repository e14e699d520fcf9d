/*
 * Checks that counts sent by modules add up into one launcher badge. A fake launcher resolves both
 * as the home activity and as the receiver of the counter action, so the app finds a launcher that
 * takes badge counts. lastBadge reads the newest counter broadcast. The badge already showing is
 * measured first, so the expected totals are relative to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconMessagesTest {

    /**
     * The same ResolveInfo answers both the home query and the counter broadcast query.
     */
    private static ResolveInfo launcher() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.anddoes.launcher";
        info.activityInfo.name = "com.anddoes.launcher.Launcher";
        return info;
    }

    /**
     * Broadcasts are searched from newest to oldest. It returns -1 when no counter broadcast was
     * sent, or when that broadcast has no count extra.
     */
    private static int lastBadge(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.anddoes.launcher.COUNTER_CHANGED".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("count", -1);
            }
        }
        return -1;
    }

    /** Module counters add up into the launcher badge; clearing one module takes its count off. */
    @Test
    public void moduleCountsAddUpOnTheLauncherBadge() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.started();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.anddoes.launcher.COUNTER_CHANGED"), launcher());

        IconMessages.clearIconMessage("tp_safe_sms"); // the counter store is static and outlives other tests' app data
        IconMessages.clearIconMessage("tp_safe_call");
        AppRun.run(500);
        // Worked case: others 0, then sms set to 2 and call given the default makes the badge 3,
        // so the default adds one.
        int others = lastBadge(app); // counters other tests may have left under other module names
        IconMessages.sendIconMessageWithMode("tp_safe_sms", 2);
        IconMessages.sendIconMessageDefault("tp_safe_call");
        AppRun.run(500);
        assertEquals(2, IconMessageStore.getCount("tp_safe_sms"));
        assertEquals(others + 3, lastBadge(app));

        IconMessages.clearIconMessage("tp_safe_sms");
        AppRun.run(500);
        assertEquals(0, IconMessageStore.getCount("tp_safe_sms"));
        // With sms cleared, only call's 1 is left on top of others.
        assertEquals(others + 1, lastBadge(app));
    }
}
