/*
 * Drives the skin switch from the home toolbar's change-skin icon into ChangeSkinActivity. It
 * checks the first page's colour and text contrast on a natively drawn bitmap, then moves to the
 * second page and applies it. It then verifies three things: the current skin resolves the cool
 * package's colours and layouts, the choice is saved in the theme preferences, and the home screen
 * reopens with HomeFragment3. assertIconsShow is applied to the toolbar both before and after the
 * switch.
 */
package com.soldabex.safe.home.main.unicom_ln.guide.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.HomeFragment3;
import unnamed.SkinManager;

/** Page flavour: change skin, from the skin home's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourChangeSkinTest {

    /** The second page ("cool") copies assets/skins/skincool.apk, loads it as the skin and opens the home screen; on both
     *  skins' bars the home toolbar's icons show. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCoolPageLoadsTheCoolSkinPackage() throws Exception {
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        SkinProxy classic = SkinManager.getCurrentSkin(home);
        // The classic toolbar colour is captured before the switch, so it can be shown to differ
        // from the cool value afterwards.
        int classicToolbar = classic.getColor("common_toolbar_color");
        assertIconsShow((ViewGroup) home.findViewById(classic.getId("toolbar")));
        AppRun.click(((ViewGroup) home.findViewById(classic.getId("toolbar"))).getChildAt(3)); // its second right icon
        ChangeSkinActivity activity = (ChangeSkinActivity) AppRun.follow(home);
        // The first page, the classic skin's, is blue and its 开启体验 reads on it (a contrast of at least 3).
        Bitmap page = AppRun.drawn(activity.findViewById(classic.getId("launchpager")));
        // The pixel at the page's centre is taken as the page colour.
        int blue = page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
        // The text colour is composited over the page colour, so a translucent text colour is
        // judged as it appears on screen.
        int text = ColorUtils.compositeColors(((TextView) activity.findViewById(classic.getId("tv_change_skin"))).getCurrentTextColor(), blue);
        // Blue must be the largest channel, and the contrast ratio computed by ColorUtils must be
        // at least 3; for example, white on 0xFF2196F3 gives about 3.1 and passes.
        assertTrue(Color.blue(blue) > Color.red(blue) && Color.blue(blue) > Color.green(blue) && ColorUtils.calculateContrast(text, blue) >= 3);
        ((ViewPager) activity.findViewById(classic.getId("launchpager"))).setCurrentItem(1);
        AppRun.run(300);

        AppRun.click(activity.findViewById(classic.getId("tv_change_skin")));

        // Allows up to 10 s for copying and loading the skin package, which ends with the activity
        // finishing.
        assertTrue(AppRun.until(activity::isFinishing, 10000));
        SkinProxy cool = SkinManager.getCurrentSkin(activity);
        // The current skin must now resolve common_toolbar_color from the loaded package, and the
        // next line makes sure that value differs from the classic one.
        assertEquals(0xFF37474F, cool.getColor("common_toolbar_color"));
        assertTrue(classicToolbar != 0xFF37474F);
        assertNotNull(cool.inflate("common_tab_page_layout"));
        // The chosen package name is stored under package_name in the theme preferences; the empty
        // default would mean nothing was saved.
        assertEquals("com.soldabex.safe.skincool", activity.getSharedPreferences("theme", 0).getString("package_name", ""));
        // peek leaves the Intent queued, so follow can still build the home screen from it.
        assertEquals(HomeFragment3.class, shadowOf(activity).peekNextStartedActivity().getSerializableExtra("main_fragment"));
        Activity again = AppRun.follow(activity);
        assertTrue(again.findViewById(cool.getId("tv_sign_in")).isShown());
        assertIconsShow((ViewGroup) again.findViewById(cool.getId("toolbar")));
        // Views that read styleable attributes (the page's SmartImageView) find them in the skin package.
        assertNotNull(Robolectric.buildActivity(ChangeSkinActivity.class).setup().get());
    }

    /** The message-center and change-skin icons (children 2 and 3) are drawn in colours of their own, not the bar's,
     *  and the change-skin icon is a small one that fits its place unscaled. */
    private static void assertIconsShow(ViewGroup bar) {
        // The icon's intrinsic height must not exceed the view's laid-out height, so the icon
        // needs no shrinking to fit.
        assertTrue(((ImageView) bar.getChildAt(3)).getDrawable().getIntrinsicHeight() <= bar.getChildAt(3).getHeight());
        Bitmap drawn = AppRun.drawn(bar);
        int y = bar.getHeight() / 2;
        // Samples the bar's own colour one pixel in from the left, plus the centres of children 2
        // and 3 on the middle row; three distinct values mean each icon differs from the bar and
        // from the other icon.
        assertEquals(3, new HashSet<>(Arrays.asList(drawn.getPixel(1, y),
                drawn.getPixel((bar.getChildAt(2).getLeft() + bar.getChildAt(2).getRight()) / 2, y),
                drawn.getPixel((bar.getChildAt(3).getLeft() + bar.getChildAt(3).getRight()) / 2, y))).size());
    }
}
