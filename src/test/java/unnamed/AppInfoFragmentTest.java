/*
 * Publishes a description and vote counts for one package to the local gateway, then installs a
 * matching user app in Robolectric's package manager. After opening the software manager, the test
 * clicks that app's row and reads the detail page. A like lifts the count from 4 to 5 on the page,
 * in SoftManagerPrefs and in the gateway's stored row; a second like only brings a toast. The left
 * button then hands the package to the system uninstaller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.AppRun;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Software manager: tapping an installed app shows its server counts (message 52); a vote (message 54) counts once; 卸载 starts the uninstaller. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoFragmentTest {

    @Test
    public void appInfoShowsTheServerCountsAndAVoteCountsOnce() throws Exception {
        GatewayServer server = AppRun.gateway();
        String pkg = "com.example.memo";
        server.publish("appDetails", new JSONObject().put("packageName", pkg).put("detail", "简洁好用的备忘录"));
        // An empty "voters" object means no vote is recorded yet.
        server.publish("appVotes", new JSONObject().put("packageName", pkg).put("like", 4).put("normal", 2).put("unlike", 1)
                .put("voters", new JSONObject()));
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "3.0";
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/memo.apk"; // a user app
        info.applicationInfo.nonLocalizedLabel = "备忘录";
        // Registers the package so the software manager finds it among the installed apps.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onLowMemory();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Command 22 of "soft_manager" opens the manager, which is then followed from the host.
        ModuleRegistryHolder.getRegistry().dispatch(home, "soft_manager", 22);
        Activity manager = AppRun.follow(home);
        assertTrue(AppRun.texts(manager).toString(), AppRun.until(() -> AppRun.texts(manager).contains("备忘录"), 30000));
        View row = AppRun.withText(manager.getWindow().getDecorView(), "备忘录");
        // Climbs from the label to the list's direct child, so the click gets the row itself and
        // its adapter position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity detail = AppRun.follow(manager);
        // Waits for the description published to "appDetails"; the counts from "appVotes" are read
        // after it.
        assertTrue(AppRun.texts(detail).toString(), AppRun.until(() -> AppRun.texts(detail).contains("简洁好用的备忘录"), 20000));
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).contains("好评(4)"));

        View like = detail.findViewById(app.getResources().getIdentifier("soft_manager_app_detail_like_rlyt", "id", app.getPackageName()));
        AppRun.click(like);
        // The like must raise the shown count by one, from 4 to 5.
        assertTrue(AppRun.texts(detail).toString(), AppRun.until(() -> AppRun.texts(detail).contains("好评(5)"), 20000));
        assertEquals(1, SoftManagerPrefs.getEvaluation(pkg));
        AppRun.click(like);
        // A second click is turned away with a toast.
        assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
        // The gateway row still holds 5, so the repeated like never reached it.
        assertEquals(5, server.table("appVotes").stream().filter(r -> pkg.equals(r.optString("packageName")))
                .findFirst().get().getInt("like"));

        // 卸载 hands the user app to the system uninstaller
        AppRun.click(detail.findViewById(app.getResources().getIdentifier("btn_left", "id", app.getPackageName())));
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent names the package in a package: URI.
        assertEquals("package:" + pkg, uninstall.getDataString());
    }
}
