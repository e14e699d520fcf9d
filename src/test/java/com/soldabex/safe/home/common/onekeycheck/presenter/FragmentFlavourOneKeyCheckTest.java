/*
 * Runs the whole one-key check from the home screen's circle into PhonePhysicalActivity and waits
 * until the summary view appears. It then checks the toolbar title and the top-to-bottom order of
 * toolbar, progress circle, summary and list. It also checks, on a natively rendered bitmap, that
 * the progress text contrasts with its background. DeepScanService is bound in-process so that the
 * scan step gets a real binder, and the activity is torn down in finally whatever the assertions
 * do.
 */
package com.soldabex.safe.home.common.onekeycheck.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.qihoo.security.services.DeepScanService;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.ui.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Fragment flavour: the one-key check from MasterHomeFragment's circle (labelled 一键体检); the chain antivirus ->
 * optimize -> traffic runs to the end and shows its summary, under the titled toolbar and the readable progress.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFlavourOneKeyCheckTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyStepReportsAndTheSummaryShows() throws Exception {
        AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the binder of a locally created DeepScanService, so that a bindService to that
        // component within the app receives it directly under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                Robolectric.buildService(DeepScanService.class).create().get().onBind(new Intent()));
        Activity home = AppRun.firstRun();
        // The text view labelled 一键体检 sits inside the clickable circle, so its parent receives the
        // click.
        AppRun.click((View) AppRun.withText(home.getWindow().getDecorView(), "一键体检").getParent());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PhonePhysicalActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the exact Intent the home screen sent, so its extras match
        // those of a real launch.
        ActivityController<PhonePhysicalActivity> screen = Robolectric.buildActivity(PhonePhysicalActivity.class, opened).setup();
        PhonePhysicalActivity activity = screen.get();
        try {
            View summary = activity.findViewById(id(app, "phy_all_result_tv"));
            // Waits up to 60 s for the summary to become VISIBLE, the sign that the last step
            // finished; a false result fails with the given message.
            assertTrue("the check ran to its last step", AppRun.until(() -> summary.getVisibility() == View.VISIBLE, 60000));
            ToolBar toolbar = (ToolBar) activity.findViewById(id(app, "phy_toolbar"));
            View circle = activity.findViewById(id(app, "phy_progress_circle"));
            assertEquals("一键体检", toolbar.getTitle());
            // Edges are compared with <=, so views that touch pass, while any vertical overlap
            // fails.
            assertTrue(toolbar.getBottom() <= circle.getTop() && circle.getBottom() <= summary.getTop()
                    && summary.getBottom() <= activity.findViewById(id(app, "phy_content_rv")).getTop());
            Bitmap drawn = AppRun.drawn(activity.getWindow().getDecorView());
            int[] at = new int[2];
            circle.getLocationInWindow(at);
            // Along the row through the progress text, as shown, some pixel stands out from the background at its edge.
            int y = at[1] + circle.getHeight() / 2, background = drawn.getPixel(at[0] + 1, y), contrast = 0;
            // Only the middle third of the circle's width is scanned, which avoids the ring at its
            // edges.
            for (int x = at[0] + circle.getWidth() / 3; x < at[0] + circle.getWidth() * 2 / 3; x++) {
                int p = drawn.getPixel(x, y);
                contrast = Math.max(contrast, Math.abs(Color.red(p) - Color.red(background))
                        + Math.abs(Color.green(p) - Color.green(background)) + Math.abs(Color.blue(p) - Color.blue(background)));
            }
            // For example, a white pixel over a 0x808080 background gives 3 × 127 = 381, which
            // passes; differences of 64 per channel would give exactly 192, which fails.
            assertTrue("the progress text stands out from its background", contrast > 192);
        } finally {
            screen.pause().stop().destroy(); // its listeners stay on the process-wide bus otherwise
        }
    }

    /**
     * Resolves a view id by resource name in the app package; a missing name gives 0, and
     * findViewById then returns null.
     */
    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
