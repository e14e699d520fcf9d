/*
 * Opens every tile from the two home tile lists through the module registry and gathers every
 * failure into one list. A name that is not registered fails, and so does a tile that neither
 * starts an activity nor shows a new dialog. The assertion compares the list with an empty one, so
 * a single run reports every broken tile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.home.main.master.current.HomeShowModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    /** Every home tile (both tile lists) names a registered module, and opening it by that name opens a page. */
    @Test
    public void everyHomeTileOpensItsModuleByName() throws Exception {
        AppRun.gateway();
        AppHolder.instance.init();
        HeartPreferences.getInstance().setSelfPhone("13800002222");
        // These permissions are granted first, so modules that need accounts or contacts do not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_CONTACTS);
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        AppRun.run(1000);
        List<String> failed = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Integer> flags = new ArrayList<>();
        for (HomeShowModules tile : HomeShowModules.values()) {
            names.add(tile.getModuleName());
            flags.add(tile.getModuleFlag());
        }
        // Both enums are named HomeShowModules, so the second list is written with its full
        // package name.
        for (com.soldabex.safe.home.main.unicom.current.HomeShowModules tile
                : com.soldabex.safe.home.main.unicom.current.HomeShowModules.values()) {
            names.add(tile.getModuleName());
            flags.add(tile.getModuleFlag());
        }
        for (int i = 0; i < names.size(); i++) {
            // Activities started earlier are dropped, so only what this tile starts is examined.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // only what this tile starts
            }
            if (!ModuleRegistryHolder.getRegistry().hasModule(names.get(i))) {
                failed.add(names.get(i) + " not registered");
                // An unregistered name is recorded and not opened.
                continue;
            }
            // The latest dialog is kept before opening, so a dialog that appears afterwards can be
            // told apart from an old one.
            Dialog shown = ShadowDialog.getLatestDialog();
            ModuleRegistryHolder.getRegistry().openModule(home, names.get(i), flags.get(i));
            AppRun.run(300);
            Intent opened = shadowOf(home).getNextStartedActivity();
            // a module may first ask for what it needs in a dialog (app_locker: the accessibility service)
            if (opened == null && (ShadowDialog.getLatestDialog() == shown || !ShadowDialog.getLatestDialog().isShowing())) {
                failed.add(names.get(i) + "/" + flags.get(i) + " opens nothing");
            }
        }
        // Compared with an empty list, so a failure prints every broken tile.
        assertEquals(new ArrayList<String>(), failed);
    }
}
