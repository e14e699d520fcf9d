/*
 * Tracks the home app bar as it collapses. It fades and shrinks the content layout, stops or
 * restarts the refresh icon's spin, and resizes the two entry layouts once the bar passes a 20 dp
 * threshold.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.view.ViewGroup;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final HomeMainView owner;

    public AppBarOffsetListener(HomeMainView owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        int maxOffset = layout.getTotalScrollRange();
        // offsetRatio is 0 when the bar is fully expanded and 1 when fully collapsed; an offset of
        // -150 with a scroll range of 300 gives 0.5. A zero scroll range makes this a float
        // division by zero, not an exception.
        float offsetRatio = (float) Math.abs(verticalOffset) / maxOffset;
        float diff = 1.0F - offsetRatio;
        // Only a fully expanded bar (diff exactly 1) restarts the rotation; any collapse at all
        // stops it.
        if (diff < 1.0F) {
            if (owner.refreshIcon != null) {
                owner.refreshIcon.clearAnimation();
            }
            owner.scrollView.smoothScrollTo((int) owner.scrollView.getY(), (int) owner.scrollView.getX());
        } else {
            owner.startRotateAnimation();
        }
        owner.contentLayout.setAlpha(diff);
        owner.contentLayout.setScaleX(diff);
        owner.contentLayout.setScaleY(diff);
        // marginRatio is 20 dp as a fraction of the scroll range; if 20 dp is 60 px and the range
        // is 300, it is 0.2, so both layouts switch to a fixed 90 dp height with no bottom padding
        // once offsetRatio passes 0.2.
        float marginRatio = (float) ScreenUtils.dpToPx(20) / maxOffset;

        //根据折叠程度调整两个入口布局的高度和底部内边距
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) owner.get(owner.getProxy().getId("layout_call_guard")).getLayoutParams();
        params.height = (marginRatio < offsetRatio ? ScreenUtils.dpToPx(90) : -2);
        owner.get(owner.getProxy().getId("layout_call_guard")).setLayoutParams(params);
        owner.get(owner.getProxy().getId("layout_call_guard")).setPadding(0, 0, 0, ((marginRatio < offsetRatio) ? 0 : (int) (ScreenUtils.dpToPx(18) * ScreenUtils.getScreenHeight() * 1d / 1920)));

        ViewGroup.LayoutParams params2 = (ViewGroup.LayoutParams) owner.get(owner.getProxy().getId("layout_virus_check")).getLayoutParams();
        params2.height = (marginRatio < offsetRatio ? ScreenUtils.dpToPx(90) : -2);
        owner.get(owner.getProxy().getId("layout_virus_check")).setLayoutParams(params2);
        owner.get(owner.getProxy().getId("layout_virus_check")).setPadding(0, 0, 0, ((marginRatio < offsetRatio) ? 0 : (int) (ScreenUtils.dpToPx(18) * ScreenUtils.getScreenHeight() * 1d / 1920)));
    }
}
