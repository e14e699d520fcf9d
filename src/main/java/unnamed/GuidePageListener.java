/*
 * Keeps the guide screen's three indicator dots, and the activity's selected skin index, in step
 * with the pager. When a page is selected, the skin index becomes that page number. The dot at the
 * same position gets the focus bitmap and the other two get the normal bitmap. While any page
 * scrolls, the pager's parent is told not to intercept touches, so swipes stay with the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.soldabex.safe.home.main.unicom_ln.guide.presenter.ChangeSkinActivity;

public final class GuidePageListener implements ViewPager.OnPageChangeListener {
    final ChangeSkinActivity activity;

    private GuidePageListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    // The extra parameter only distinguishes this constructor from the private one.
    public GuidePageListener(ChangeSkinActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onPageSelected(int index) {
        // Only pages 0, 1 and 2 are handled; any other index leaves both the skin index and the
        // dots unchanged. The activity's dot list must hold at least three image views, or get(2)
        // throws.
        switch (index) {
            case 0: {
                ChangeSkinActivity.setSkinIndex(this.activity, 0);
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(0)).setImageBitmap(ChangeSkinActivity.getPointFocusBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(1)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(2)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                break;
            }
            case 1: {
                // Unlike pages 0 and 2, this case follows its bitmap updates with skin drawables
                // for the same three dots. So page 1 finally shows the skin proxy's
                // "guide_point_foucus" and "guide_point_normal" images rather than the stored
                // bitmaps.
                ChangeSkinActivity.setSkinIndex(this.activity, 1);
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(0)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(1)).setImageBitmap(ChangeSkinActivity.getPointFocusBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(2)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(0)).setImageDrawable(ChangeSkinActivity.getSkinProxy(this.activity).getDrawable("guide_point_normal"));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(1)).setImageDrawable(ChangeSkinActivity.getSkinProxy(this.activity).getDrawable("guide_point_foucus"));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(2)).setImageDrawable(ChangeSkinActivity.getSkinProxy(this.activity).getDrawable("guide_point_normal"));
                break;
            }
            case 2: {
                ChangeSkinActivity.setSkinIndex(this.activity, 2);
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(0)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(1)).setImageBitmap(ChangeSkinActivity.getPointNormalBitmap(this.activity));
                ((ImageView) ChangeSkinActivity.getPointViews(this.activity).get(2)).setImageBitmap(ChangeSkinActivity.getPointFocusBitmap(this.activity));
                break;
            }
        }
    }

    @Override
    public final void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame, so an enclosing scroll container cannot take over a
        // horizontal swipe partway through.
        ChangeSkinActivity.getViewPager(this.activity).getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Scroll state changes need no reaction; page selection and scrolling are handled above.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
