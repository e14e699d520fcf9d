package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.settings.ChargeLinkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recharge: module "moudle_recharge" cmd 0 opens the phone charge tab with the flow page of the caller's bundle. */
@RunWith(RobolectricTestRunner.class)
public class RechargeModuleTest {

    @Test
    public void theRechargeModuleLoadsTheFlowPageOfThePhone() {
        String flowPage = ChargeLinkProvider.getFlowPageUrl("13800138000");
        assertNotNull(flowPage);
        Bundle bundle = new Bundle();
        bundle.putString("chargeUrl", "unused");
        bundle.putString("telephoneChargeUrl", flowPage);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);

        ModuleRegistryHolder.getRegistry().startModule(home, "moudle_recharge", 0, bundle);
        Activity page = AppRun.follow(home);
        AppRun.run(1000);

        WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("wv_safe_net", "id", page.getPackageName()));
        assertNotNull(web);
        assertEquals(flowPage, shadowOf(web).getLastLoadedUrl());
    }
}
