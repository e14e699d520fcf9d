/*
 * Publishes two "index" banners to the local gateway: type 1 carries a page URL as its rule and
 * type 2 carries an activity class name. The test then starts the app, waits until the banner
 * adapter holds both, and clicks each one. It checks the intent each click started: the URL banner
 * must go through CommonLoadUrlActivity with the URL as an extra, and the class banner must open
 * that class directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.banner.BannerView;
import com.soldabex.safe.home.common.about.AboutUsActivity;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page flavour: the skin home's banners (message 2, place "index"): type 1 opens its page, type 2 the class it names. */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourBannerTest {

    /**
     * Finds the banner view by the current skin's id for "view_banner", then takes its ViewPager.
     */
    private static ViewPager pager(Activity home) {
        return BannerView.getViewPager((BannerView) home.findViewById(SkinManager.getCurrentSkin(home).getId("view_banner")));
    }

    /** Shows the banner of that type, clicks it, and returns what it started. */
    private static Intent clickType(Activity home, int type) {
        // Takes the first adapter item of the given type and pages to it without animation. After
        // 300 ms it clicks the child whose left edge equals the pager's scrollX, because the pager
        // also keeps neighbouring pages as children. It returns null when no item has that type or
        // no child lines up.
        ViewPager pager = pager(home);
        java.util.List<BannerEntity> items = ((BannerPagerAdapter) pager.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                pager.setCurrentItem(i, false);
                AppRun.run(300);
                for (int c = 0; c < pager.getChildCount(); c++) {
                    if (pager.getChildAt(c).getLeft() == pager.getScrollX()) { // the page on show
                        AppRun.click(pager.getChildAt(c));
                        // The shadow reports the next activity started from home, which here is
                        // the one the banner click just started.
                        return shadowOf(home).getNextStartedActivity();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theBannersOpenTheirPageOrClass() throws Exception {
        GatewayServer server = AppRun.gateway();
        String page = server.url() + "/activity/home";
        server.publish("banners", new JSONObject().put("place", "index").put("type", 1).put("sortNum", "1")
                .put("imageUrl", server.url() + "/banner1.png").put("rule", page));
        server.publish("banners", new JSONObject().put("place", "index").put("type", 2).put("sortNum", "2")
                .put("imageUrl", server.url() + "/banner2.png").put("rule", AboutUsActivity.class.getName()));
        Activity home = AppRun.firstRun();
        // Waits for up to 20 s until the adapter holds exactly the two published banners.
        assertTrue("banners shown", AppRun.until(() -> ((BannerPagerAdapter) pager(home).getAdapter()).items.size() == 2, 20000));

        Intent url = clickType(home, 1);
        assertEquals(CommonLoadUrlActivity.class.getName(), url.getComponent().getClassName());
        // The type-1 rule comes back unchanged as the "system_url" extra.
        assertEquals(page, url.getStringExtra("system_url"));
        assertEquals(AboutUsActivity.class.getName(), clickType(home, 2).getComponent().getClassName());
    }
}
