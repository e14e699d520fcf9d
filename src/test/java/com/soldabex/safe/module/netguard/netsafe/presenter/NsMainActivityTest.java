package com.soldabex.safe.module.netguard.netsafe.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.lt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Event;
import unnamed.EventBusHolder;

/** Net-safe scan: the home click opens it, and the bookmark / Wi-Fi / app checks end in the result screen. */
@RunWith(RobolectricTestRunner.class)
public class NsMainActivityTest {

    @Test
    public void homeClickOpensTheScanWhichEndsInTheResultScreen() throws Exception {
        AppRun.gateway();
        // As after the user accepts the agreement: the start-up registers the modules.
        unnamed.AppSettings.clearLaunching();
        unnamed.AppHolder.instance.init();
        AppRun.run(500);
        AppRun.run(500);
        EventBusHolder.getInstance().post(new Event("home_click", R.id.home_main_internet_scan_vg));
        AppRun.run(200);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("home_click opened nothing", open);
        assertEquals(NsMainActivity.class.getName(), open.getComponent().getClassName());
        final Activity scan = Robolectric.buildActivity(NsMainActivity.class, open).setup().get();
        final Intent[] result = new Intent[1];
        assertTrue(AppRun.until(() -> (result[0] = shadowOf(scan).peekNextStartedActivity()) != null, 60000));
        assertEquals(NsResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertTrue(result[0].hasExtra("safe"));
    }
}
