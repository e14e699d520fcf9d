package com.soldabex.safe.module.callscan.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SkinManager;

/** Fragment flavour: MasterHomeFragment's 安全扫描 tile opens the anti-fraud call scan (module phone_scan). */
@RunWith(RobolectricTestRunner.class)
public class FragmentFlavourSafeScanTest {

    @Test
    public void theSafeScanTileOpensTheCallScan() throws Exception {
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(home).getId("layout_safe_scan")));
        assertEquals(ScanActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
