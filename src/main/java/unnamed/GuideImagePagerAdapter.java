/*
 * Feeds a pager three full-size guide images whose drawable ids are looked up by name in the
 * current skin. Each page is a new ImageView that is added to the container and also returned as
 * the page key. That is why isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldabex.safe.theme.skin.SkinProxy;

final class GuideImagePagerAdapter extends PagerAdapter {


    /**
     * The ids are resolved once per adapter instance. The array order is the page order, and its
     * length sets the page count to three.
     */
    private int[] guideImageIds = new int[]{
            SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable,"hc_bg_guide_first"),
            SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable,"hc_bg_guide_second"),
            SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable,"hc_bg_guide_third")
    };

    @Override
    public int getCount() {
        return guideImageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(guideImageIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
