/*
 * Checks the two ways the app opens its recharge web page. The first starts the registry's
 * recharge module directly with a bundle and expects the hosted web view to load the bundle's
 * telephone charge URL. The second taps the home screen's recharge tile. It expects either the
 * gateway's pay page for the self phone or a toast, depending on whether the number's segment is
 * in the shipped region data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.home.common.settings.ChargeLinkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharge: module "moudle_recharge" cmd 0 opens the phone charge tab with the flow page of the caller's bundle. */
@RunWith(RobolectricTestRunner.class)
public class RechargeModuleTest {

    @Test
    public void theRechargeModuleLoadsTheFlowPageOfThePhone() {
        String flowPage = ChargeLinkProvider.getFlowPageUrl("13800138000");
        assertNotNull(flowPage);
        Bundle bundle = new Bundle();
        // Only telephoneChargeUrl is asserted; chargeUrl is filled with a value the check never
        // reads.
        bundle.putString("chargeUrl", "unused");
        bundle.putString("telephoneChargeUrl", flowPage);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);

        // The module name is used as spelled, with command 0; the page it opens is then followed
        // from the home activity.
        ModuleRegistryHolder.getRegistry().startModule(home, "moudle_recharge", 0, bundle);
        Activity page = AppRun.follow(home);
        AppRun.run(1000);

        WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("wv_safe_net", "id", page.getPackageName()));
        assertNotNull(web);
        assertEquals(flowPage, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The home's 充值 for the user's own number: a number whose segment is in the shipped data (assets/region.txt)
     * opens the recharge screen (moudle_traffic_recharge) loading the pay page on the local server, any other number gets the toast.
     */
    @Test
    public void rechargeOpensThePayPageForANumberInTheSegmentDataOnly() throws Exception {
        // The gateway's base URL, from which the expected pay page address is built.
        String server = AppRun.gateway().url();
        AppHolder.instance.init();
        HeartPreferences.getInstance().setFirstRegister(true);
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        AppRun.run(1000);
        // Drains every activity the home screen started while loading, so the later null check
        // sees only what the second tap started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the home screen started by itself
        }
        // The tile's id is looked up through the current skin rather than taken directly.
        View recharge = home.findViewById(SkinManager.getCurrentSkin(home).getId("layout_recharge"));

        HeartPreferences.getInstance().setSelfPhone("13800100500");
        AppRun.click(recharge);
        Activity page = AppRun.follow(home);
        WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("wv_safe_net", "id", page.getPackageName()));
        // The pay page path carries the self phone as its phone query parameter.
        assertEquals(server + "/CommGuard/main/payPage?phone=13800100500", shadowOf(web).getLastLoadedUrl());

        HeartPreferences.getInstance().setSelfPhone("13912345678");
        AppRun.click(recharge);
        // The unsupported number starts nothing and only raises the toast.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("暂不支持该号码充值", ShadowToast.getTextOfLatestToast());
    }
}
