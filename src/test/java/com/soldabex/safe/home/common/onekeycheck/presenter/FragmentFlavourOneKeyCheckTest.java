package com.soldabex.safe.home.common.onekeycheck.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.qihoo.security.services.DeepScanService;
import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SkinManager;

/** Fragment flavour: the one-key check from MasterHomeFragment; the chain antivirus -> optimize -> traffic runs to the end and shows its summary. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFlavourOneKeyCheckTest {

    @Test
    public void everyStepReportsAndTheSummaryShows() throws Exception {
        AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                Robolectric.buildService(DeepScanService.class).create().get().onBind(new Intent()));
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(home).getId("layout_one_key_check")));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PhonePhysicalActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PhonePhysicalActivity> screen = Robolectric.buildActivity(PhonePhysicalActivity.class, opened).setup();
        PhonePhysicalActivity activity = screen.get();
        try {
            View summary = activity.findViewById(app.getResources().getIdentifier("phy_all_result_tv", "id", app.getPackageName()));
            assertTrue("the check ran to its last step", AppRun.until(() -> summary.getVisibility() == View.VISIBLE, 60000));
        } finally {
            screen.pause().stop().destroy(); // its listeners stay on the process-wide bus otherwise
        }
    }
}
