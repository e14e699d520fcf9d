/*
 * Runs the optimizer's scan and its one-click clean against a prepared external storage and one
 * installed app whose reported cache is 5 MB. The files and the cache report must exist before the
 * module opens, because the scan runs as soon as the page shows. The test then reads the scan's
 * results from the page's fragment, presses the button and checks both the storage and those same
 * result lists. AndroidCompat.counter is reset before the run, so its final value can only come
 * from this clean.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CleanNotifierTest {

    /**
     * After a scan that found an app's cache and the empty folders, the one-click button cleans: the cache group and
     * the empty entries are handed to their own delete tasks, the empty entries leave the storage, the rest stays.
     */
    @Test
    public void oneClickCleanDeletesTheEmptyEntriesAndClearsTheCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File emptyDir = new File(root, "emptyDir");
        // mkdirs on sub creates emptyDir with only an empty folder inside it, so no file lies
        // anywhere beneath emptyDir.
        new File(emptyDir, "sub").mkdirs();
        File zeroFile = new File(root, "zero.log");
        // zero.log is created with no content, a zero-byte file.
        zeroFile.createNewFile();
        File kept = new File(root, "kept");
        kept.mkdirs();
        // kept holds a one-byte file, so it is not empty and must survive the clean.
        Files.writeString(new File(kept, "data.txt").toPath(), "x");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.cachy";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Cachy";
        app.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        app.applicationInfo.sourceDir = "/data/app/cachy.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // The system's report of the app's storage: 5 MB of cache
        StorageStats stats = new StorageStats();
        // 5 << 20 is 5 × 1,048,576 = 5,242,880 bytes. The scan's single apk item must report
        // exactly this size.
        stats.cacheBytes = 5 << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle(), stats);
        AppRun.started();
        // The counter is zeroed here so that the final counter > 0 check can only pass through the
        // clean.
        AndroidCompat.counter = 0L;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleRegistryHolder.getRegistry().openModule(home, "optimizer", 0);
        Activity activity = AppRun.follow(home);
        assertTrue(AppRun.until(() -> AppRun.texts(activity).contains("扫描完成"), 20000));
        OptimizeFragment fragment = (OptimizeFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof OptimizeFragment).findFirst().get();
        // results is the fragment's own state object, so the checks after the clean see what the
        // clean left in it.
        ScanResults results = fragment.cleanState.results;
        assertEquals(1, results.apkItems.size());
        assertEquals(5L << 20, results.apkItems.get(0).size);
        // Two process items, matching the two empty entries laid out above.
        assertEquals(2, results.processItems.size());
        Button button = activity.findViewById(SkinManager.getCurrentSkin(activity).getId("op_clean_one_click_btn"));
        assertEquals("一键清理", button.getText().toString());

        AppRun.click(button);

        // The wait ends when the button reads its finished text. If it never does, the page's
        // texts become the failure message.
        assertTrue(AppRun.texts(activity).toString(), AppRun.until(() -> "完成".equals(button.getText().toString()), 20000));
        assertFalse(emptyDir.exists());
        assertFalse(zeroFile.exists());
        // data.txt has content, so the clean must leave it in place.
        assertTrue(new File(kept, "data.txt").exists());
        assertTrue(results.apkItems.isEmpty() && results.processItems.isEmpty());
        assertTrue(AndroidCompat.counter > 0); // no new scan for five minutes
    }
}
