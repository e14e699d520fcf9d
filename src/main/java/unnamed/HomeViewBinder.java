/*
 * Sets up the home screen. It looks up views by resource name through the view's proxy and stores
 * them in HomeMainView fields. It starts the wave and rotate animations, then resizes the header,
 * app bar, circles and list rows to fit the screen. Most vertical sizes are a dp value scaled by
 * screen height over a 1920-pixel reference. The circle views are sized from the height of a
 * decoded background bitmap. Last, it adds an app-bar offset listener and asks the navigator to
 * schedule a check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.WaveView;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

public final class HomeViewBinder implements DataBinder {


    /**
     * Every id named here must exist in homeView's layout, because each view that is found gets
     * cast and used with no null check.
     */
    public static void bindHomeViews(HomeMainView homeView) {
        homeView.logoView = (ImageView) homeView.get(homeView.getProxy().getId("iv_system_message_red_dot"));
        homeView.waveView = (WaveView) homeView.get(homeView.getProxy().getId("view_wave"));
        homeView.appBarLayout = (AppBarLayout) homeView.get(homeView.getProxy().getId("layout_abr"));
        homeView.contentLayout = (LinearLayout) homeView.get(homeView.getProxy().getId("layout_header"));
        homeView.titleText = (TextView) homeView.get(homeView.getProxy().getId("tv_use_days"));
        homeView.refreshIcon = (ImageView) homeView.get(homeView.getProxy().getId("iv_circle_1"));
        homeView.scrollView = (NestedScrollView) homeView.get(homeView.getProxy().getId("layout_scroll_content"));

        homeView.startWaveAnimations();
        homeView.startRotateAnimation();
        homeView.waveView.setShowWave(true);
        // If waveAnimators is still null after the earlier setup, startWaveAnimations runs once
        // more so that start() has an object to act on.
        if (homeView.waveAnimators != null) {
            homeView.waveAnimators.start();
        } else {
            homeView.startWaveAnimations();
            homeView.waveAnimators.start();
        }

        View headLayout = homeView.get(homeView.getProxy().getId("layout_header_content"));
        // The math is done in double and then truncated. For example, if dpToPx(16) is 48 and the
        // screen height is 1280, the top padding is 48 * 1280 / 1920 = 32.
        headLayout.setPadding(0, (int) (ScreenUtils.dpToPx(16) * 1.0 * ScreenUtils.getScreenHeight() / 1920), 0, 0);

        View layoutBaseCircle = homeView.get(homeView.getProxy().getId("layout_base_circle"));
        // This uses the same 1920 scaling as the header padding, with the factors in a different
        // order, and the result goes to the bottom padding.
        layoutBaseCircle.setPadding(0, 0, 0, (int) (ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(32)  * 1.0 / 1920));

        ViewGroup.LayoutParams appBarParams = homeView.appBarLayout.getLayoutParams();
        // The app bar fills the screen width and all of its height except 286 dp.
        appBarParams.height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(286);
        appBarParams.width = ScreenUtils.getScreenWidth();
        homeView.appBarLayout.setLayoutParams(appBarParams);

        View viewSafeAnalyse = homeView.get(homeView.getProxy().getId("layout_safe_analyse"));
        LinearLayout.LayoutParams safeAnalyseParams =
                (LinearLayout.LayoutParams) viewSafeAnalyse.getLayoutParams();
        // This margin uses 1080 as its divisor instead of 1920. With a height of 2160 and
        // dpToPx(32) of 96, the top margin is 192.
        safeAnalyseParams.setMargins(0, (int)(ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(32)  * 1.0 / 1080),
                0, 0);
        // The changed params are set on the view again, so the new margin takes effect.
        homeView.get(homeView.getProxy().getId("layout_safe_analyse")).setLayoutParams(safeAnalyseParams);

        FrameLayout.LayoutParams layoutParams;
        // The bitmap is decoded only to read its height, which fixes the size of the two circle
        // views below.
        Bitmap bitmap = BitmapFactory.decodeResource(
                homeView.getAttachedContext().getResources(),
                homeView.getProxy().getResId(R2.drawable, "home_bg_circle")
        );
        layoutParams = (FrameLayout.LayoutParams)
                homeView.get(homeView.getProxy().getId("iv_circle_2")).getLayoutParams();
        layoutParams.height = bitmap.getHeight() - ScreenUtils.dpToPx(20);
        // Width is also taken from the bitmap height, so the view is square. For a 600-pixel
        // bitmap with dpToPx(20) of 60, it is 540 by 540.
        layoutParams.width = bitmap.getHeight() - ScreenUtils.dpToPx(20);
        homeView.get(homeView.getProxy().getId("iv_circle_2")).setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams)
                homeView.get(homeView.getProxy().getId("layout_one_key_check")).getLayoutParams();
        // The one-key-check layout is 46 dp smaller than the bitmap height, so it sits inside the
        // 20 dp-smaller circle.
        layoutParams.height = bitmap.getHeight() - ScreenUtils.dpToPx(46);
        layoutParams.width = bitmap.getHeight() - ScreenUtils.dpToPx(46);
        homeView.get(homeView.getProxy().getId("layout_one_key_check")).setLayoutParams(layoutParams);

        // The row and "more" minimum heights use the same screen-height-over-1920 scaling.
        homeView.get(homeView.getProxy().getId("layout_first_item_line")).setMinimumHeight(
                (int)(ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(90)  * 1.0 / 1920));

        homeView.get(homeView.getProxy().getId("layout_second_item_line")).setMinimumHeight(
                (int)(ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(90)  * 1.0 / 1920));

        homeView.get(homeView.getProxy().getId("tv_home_more")).setMinimumHeight(
                (int)(ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(33)  * 1.0 / 1920));

        // The listener receives homeView so it can act on the fields bound above.
        homeView.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(homeView));
        AppNavigator.getInstance().scheduleHeartSmsCheck();
    }

}
