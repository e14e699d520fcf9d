/*
 * Opens AboutUsActivity and checks the shown version string. It then clicks the user_protect view
 * and checks that this launches CommonLoadUrlActivity, pointed at the bundled protocol page
 * through the system_url extra.
 */
package com.soldabex.safe.home.common.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppHolder;
import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndOpensTheProtocolPage() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Runs 300 ms of pending work so the version text is filled in before the view tree is
        // read; on failure the assertion message prints every text found.
        AppRun.run(300);
        assertTrue(AppRun.texts(about).toString(), AppRun.texts(about).contains("版本号：1.1.3"));

        // The view id is resolved by name through the current skin rather than through R.
        AppRun.click(about.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("user_protect")));

        Intent protocol = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonLoadUrlActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("file:///android_asset/html/protocol.html", protocol.getStringExtra("system_url"));
    }
}
