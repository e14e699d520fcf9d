/*
 * Runs the optimizer screen through the module registry under Robolectric, with two checks. The
 * first test plants entries on emulated external storage, waits for the scan to end and compares
 * the fragment's result list with the entries expected to be reported. The second test compares
 * the page toolbar's top edge with the status-bar height. Both tests call AppRun.started() before
 * building the host activity, then use AppRun.follow to get the activity that openModule started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.ui.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptimizeFragmentTest {

    /** Module "optimizer" command 0 opens the one-click screen; its scan files the empty entries made on storage. */
    @Test
    public void oneClickScanFindsTheEmptyFoldersAndFiles() throws Exception {
        // The storage state is set to mounted before anything is created, so that the external
        // storage directory can hold the planted files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File emptyDir = new File(root, "emptyDir");
        // emptyDir holds only an empty subfolder and a zero-byte file, and the assertion below
        // expects emptyDir alone in the results, not its two children.
        new File(emptyDir, "sub").mkdirs();
        new File(emptyDir, "zero.txt").createNewFile();
        File zeroFile = new File(root, "zero.log");
        zeroFile.createNewFile();
        // kept holds a one-byte file, so neither the folder nor data.txt may appear in the
        // results.
        File kept = new File(root, "kept");
        kept.mkdirs();
        Files.writeString(new File(kept, "data.txt").toPath(), "x");
        AppRun.started();
        AndroidCompat.counter = 0L; // no optimisation in the last five minutes (static, may be set by another test)
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleRegistryHolder.getRegistry().openModule(home, "optimizer", 0);
        Activity activity = AppRun.follow(home);
        // Polls for up to 20 s until the scan-finished text is shown.
        assertTrue(AppRun.until(() -> AppRun.texts(activity).contains("扫描完成"), 20000));

        // The fragment is picked by type because the support fragment manager may hold other
        // fragments as well.
        OptimizeFragment fragment = (OptimizeFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptimizeFragment).findFirst().get();
        List<String> found = new ArrayList<>();
        for (CleanItem item : fragment.cleanState.results.processItems) {
            found.add(((FileItem) item).path);
        }
        // Sorting fixes the order for the comparison: under the same root, "emptyDir" sorts before
        // "zero.log" because 'e' comes before 'z'.
        found.sort(null);
        assertEquals(List.of(emptyDir.getAbsolutePath(), zeroFile.getAbsolutePath()), found);

        // empty entries weigh 0 bytes: with no other junk the scan ends on "clean phone", whose button closes the screen
        assertTrue(AppRun.texts(activity).contains("手机很干净"));
    }

    /** On a phone's screen, with its status bar, the page's toolbar lies below the bar that BaseActivity paints. */
    @Test
    public void theToolbarShowsBelowTheStatusBar() {
        AppRun.statusBar();
        AppRun.started();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleRegistryHolder.getRegistry().openModule(home, "optimizer", 0);
        Activity activity = AppRun.follow(home);
        // The first support fragment is taken as the optimizer page.
        View page = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0).getView();
        View title = AppRun.withText(page, "一键优化"); // the page's own toolbar (the host's is hidden)
        int[] at = new int[2];
        // getLocationOnScreen fills at with x and y, so at[1] is the title's top edge in screen
        // pixels.
        title.getLocationOnScreen(at);

        assertTrue(title.getParent() instanceof ToolBar);
        // The failure message carries both the measured top and the bar height. The check holds as
        // long as the title does not start inside the bar.
        assertTrue(at[1] + " on a bar of " + ScreenUtils.getStatusBarHeight(activity), at[1] >= ScreenUtils.getStatusBarHeight(activity));
    }
}
