/*
 * Exercises the share flow from the mine page. A client package is installed in the shadow
 * PackageManager, and the mine tab is opened inside TabPageActivity. Its share entry must lead to
 * SoftShareActivity. Each share button is then checked by the ACTION_SEND Intent it starts and the
 * toast it shows. Only com.tencent.mm is installed, so the second button's client is absent.
 */
package com.soldabex.safe.home.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.MinePageFragment;
import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SoftShareActivityTest {

    /** Share on the mine page: WeChat (installed) gets the text and the download link; QQ (not installed) is refused. */
    @Test
    public void theMinePageSharesTheDownloadLinkThroughTheInstalledClient() {
        Application app = RuntimeEnvironment.getApplication();
        // A minimal PackageInfo whose ApplicationInfo carries FLAG_INSTALLED is registered with
        // the shadow PackageManager, so the package manager reports it as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        AppRun.started();
        // launchFragment selects the page that TabPageActivity shows, here MinePageFragment.
        Activity mine = Robolectric.buildActivity(TabPageActivity.class, new Intent(app, TabPageActivity.class)
                .putExtra("launchFragment", MinePageFragment.class)).setup().get();
        AppRun.run(500);

        AppRun.click(mine.findViewById(SkinManager.getCurrentSkin(app).getId("layout_share")));
        // follow yields the activity that the mine page just started, which must be the share
        // screen.
        Activity share = AppRun.follow(mine);
        assertTrue(share instanceof SoftShareActivity);
        AppRun.click(share.findViewById(SkinManager.getCurrentSkin(app).getId("weixin_share_layout")));

        // The share Intent is read from the application's shadow; it must be ACTION_SEND aimed at
        // the installed package.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(SkinManager.getCurrentSkin(app).getString("setting_share_description")));
        // The link is built from the soldabex.server system property plus the download path; if
        // the property is unset, the expected suffix begins with the text null.
        assertTrue(text, text.endsWith(System.getProperty("soldabex.server") + "/CommGuard/main/downloadAppPage"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        AppRun.click(share.findViewById(SkinManager.getCurrentSkin(app).getId("qq_share_layout")));
        // For the client that is not installed, no Intent is started, and the refusal shows only
        // as a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("您没有安装QQ客户端！", ShadowToast.getTextOfLatestToast());
    }
}
