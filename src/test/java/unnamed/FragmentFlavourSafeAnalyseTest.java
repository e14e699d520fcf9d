/*
 * Opens the safe analysis screen from its home tile and checks its tabs and pages. The screen must
 * show all four tab labels, and each page attached to the ViewPager must be a WebView whose last
 * loaded URL is a bundled asset page. Tapping a tab must move the pager to that tab's index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fragment flavour: the safe analysis from MasterHomeFragment, one tab per analysis, each showing its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFlavourSafeAnalyseTest {

    @Test
    public void eachTabShowsItsAnalysisPage() throws Exception {
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(home).getId("layout_safe_analyse")));
        Activity analyse = AppRun.follow(home);
        assertTrue(AppRun.texts(analyse).toString(), AppRun.texts(analyse).containsAll(java.util.Arrays.asList("电信欺诈", "病毒威胁", "伪基站", "态势预测")));

        ViewPager pages = analyse.findViewById(SkinManager.getCurrentSkin(analyse).getId("vp_content"));
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The check reads every child the pager has attached, so the expected list of four needs
        // all four pages to be attached at once.
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown.add(shadowOf((WebView) pages.getChildAt(i)).getLastLoadedUrl());
        }
        // The fourth tab is expected to load page1 again rather than a page of its own.
        assertEquals(java.util.Arrays.asList("file:///android_asset/html/safe_analyse/page1.html", "file:///android_asset/html/safe_analyse/page2.html",
                "file:///android_asset/html/safe_analyse/page3.html", "file:///android_asset/html/safe_analyse/page1.html"), shown);
        AppRun.click((android.view.View) AppRun.withText(analyse.getWindow().getDecorView(), "伪基站").getParent()); // its tab
        // The third label gives index 2 because pager items count from zero.
        assertEquals(2, pages.getCurrentItem());
    }
}
