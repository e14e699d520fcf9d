/*
 * Copies one bundled package archive into the emulated external storage's Download folder under
 * two names. It then opens the software manager through the module registry, switches to the 安装包
 * tab and waits for both files to be listed. After select-all and a confirmed delete, it checks
 * three things: the files are gone, the adapter is empty, and the button counter reads zero. The
 * list must also end up hidden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The software manager's package-files tab (module "soft_manager" command 22). */
@RunWith(RobolectricTestRunner.class)
public class ApkFilesFragmentTest {

    /**
     * Looks up a resource id by name in the activity's package; getIdentifier returns 0 if the
     * name is unknown.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The package-files tab lists the APK files on storage; selecting all and deleting removes the files and the rows. */
    @Test
    public void selectedApkFilesAreDeletedAndTheListAndCounterFollow() throws Exception {
        AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        // Storage must read as mounted before the Download paths are used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] apks = {new File(Environment.getExternalStorageDirectory(), "Download/a.apk"),
                new File(Environment.getExternalStorageDirectory(), "Download/b.apk")};
        for (File apk : apks) {
            apk.getParentFile().mkdirs();
            // Files.copy without options throws if the target already exists, so each run needs
            // empty storage.
            try (InputStream in = app.getAssets().open("skins/skinsimple.apk")) { // a real package archive
                Files.copy(in, apk.toPath());
            }
        }
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistryHolder.getRegistry().dispatch(home, "soft_manager", 22);
        AppRun.run(200);
        // Builds the manager from the intent that the module dispatch queued on the host.
        final Activity activity = Robolectric.buildActivity(StandardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppRun.click(AppRun.withText(activity.getWindow().getDecorView(), "安装包"));
        ListView list = activity.findViewById(id(activity, "applist"));
        // Each poll first runs 100 ms of pending work so the background scan can progress. Both
        // copies must be listed within 30000 ms.
        assertTrue(AppRun.until(() -> { AppRun.run(100); return list.getAdapter().getCount() == 2; }, 30000));

        AppRun.click(activity.findViewById(id(activity, "check_all")));
        Button delete = activity.findViewById(id(activity, "unbtn"));
        // Select-all puts both files on the delete button's counter.
        assertEquals("删除(2)", delete.getText().toString());
        AppRun.click(delete);
        // Deletion goes ahead only through the 确定 button of the latest dialog.
        AppRun.click(AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        assertTrue(AppRun.until(() -> { AppRun.run(100); return list.getAdapter().getCount() == 0; }, 20000));
        assertTrue(!apks[0].exists() && !apks[1].exists());
        // The counter falls back to zero and the empty list is hidden.
        assertEquals("删除(0)", delete.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }
}
