/*
 * Pager adapter over a fixed list of image views supplied by the guide activity, one view per
 * page. A page's view is added to the container when it is instantiated and removed when it is
 * destroyed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.component.ui.SmartImageView;
import com.soldabex.safe.home.main.unicom_ln.guide.presenter.ChangeSkinActivity;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {
    final ChangeSkinActivity guideActivity;
    List<SmartImageView> pages;

    public GuidePagerAdapter(ChangeSkinActivity guideActivity, List imageViews) {
        super();
        this.guideActivity = guideActivity;
        this.pages = imageViews;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((SmartImageView) object);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int index) {
        // The same view instance serves its position every time. It must have been removed by
        // destroyItem before it is added again, since a view with a parent cannot be added twice.
        SmartImageView imageView = this.pages.get(index);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, matching what instantiateItem returns.
        boolean isSame = view == object ? true : false;
        return isSame;
    }
}
