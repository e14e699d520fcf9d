/*
 * Checks that an app installed into Robolectric's package manager appears in the software manager
 * that a module command opens. The app's start-up runs first, so the module registry is filled.
 * The package is installed next. Only then is the command dispatched from a plain host activity,
 * whose next started intent is built into the real screen.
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

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Software manager opened through module "soft_manager" command 22: the installed-apps tab lists the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class SoftManagerTest {

    @Test
    public void installedAppsTabListsAnInstalledApp() throws Exception {
        AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        // As after the user accepts the agreement: the start-up registers the modules.
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        // A minimal PackageInfo with label, version, install time and a source path; the path
        // points into the cache dir, but no file is written there.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "2.1";
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = app.getCacheDir() + "/notes.apk";
        info.applicationInfo.nonLocalizedLabel = "记事本";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Gives the app time to react to the install before the screen is opened.
        AppRun.run(500);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The dispatch only starts an activity from home; the recorded intent is checked and then
        // built by hand below.
        ModuleRegistryHolder.getRegistry().dispatch(home, "soft_manager", 22);
        AppRun.run(200);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StandardActivity.class.getName(), open.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(StandardActivity.class, open).setup().get();
        // The list fills asynchronously, so the label is polled for up to 30 s; on failure, the
        // message lists every text on screen.
        assertTrue(AppRun.texts(activity).toString(), AppRun.until(() -> AppRun.texts(activity).contains("记事本"), 30000));
    }
}
