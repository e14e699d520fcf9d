/*
 * Opens the first-run home screen, taps two scan tiles by their visible text, and checks which
 * screen each tap starts.
 */
package com.soldabex.safe.module.callscan.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.VirusScanFragment;

/** Fragment flavour: MasterHomeFragment's scan tiles are named for their jobs: 防诈骗扫描 opens the anti-fraud call scan (module phone_scan), 病毒查杀 the virus scan. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFlavourSafeScanTest {

    @Test
    public void eachScanTileOpensTheScanItNames() throws Exception {
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        View root = home.getWindow().getDecorView();
        AppRun.click(AppRun.withText(root, "防诈骗扫描"));
        // getNextStartedActivity pops intents in order, so each assertion sees the intent from the
        // tap just before it.
        assertEquals(ScanActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(AppRun.withText(root, "病毒查杀"));
        // The virus scan is not its own activity: the started intent carries the fragment class in
        // its "main_fragment" extra.
        assertEquals(VirusScanFragment.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("main_fragment"));
    }
}
