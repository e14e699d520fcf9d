/*
 * Supplies banner pages, one per entry in items, each a full-size ImageView tagged with its list
 * position. Each page starts from the entry's default image resource. It switches to a bitmap when
 * ImageLoader.get returns one for a sized key built with this adapter as the callback. When
 * onBitmapLoaded later receives a bitmap, the adapter finds the entry with that URL and updates
 * the attached page carrying that index as its tag, so tags and list indices must stay aligned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldabex.safe.component.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter implements BitmapCallback {
    /**
     * List order defines page positions, both for getCount and for the tag lookup in
     * onBitmapLoaded; a null entry yields a page with no image and no click handler.
     */
    public List<BannerEntity> items = new ArrayList<BannerEntity>();
    final BannerView bannerView;

    public BannerPagerAdapter(BannerView bannerView) {
        super();
        this.bannerView = bannerView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, int position) {
        final BannerEntity banner = this.items.get(position);
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // onBitmapLoaded finds this page again by this boxed Integer tag.
        view.setTag(position);

        if (null != banner) {
            view.setBackgroundResource(banner.defaultImage);
            String imageUriString = banner.imageUrl;
            if (null != imageUriString) {
                Bitmap bitmap = ImageLoader.get(ImageLoader.sizedKey(imageUriString, this));
                if (null != bitmap) {
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }

            // The listener is checked only when the page is built, so a listener set afterwards
            // reaches only pages created later; the handler re-reads it on each click.
            if (null != BannerView.getItemClickListener(this.bannerView)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        BannerView.getItemClickListener(bannerView).onResult(banner);
                    }
                });
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is the view itself.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void onBitmapLoaded(String url, Bitmap bitmap) {
        // Only the first entry whose URL matches is handled, so later entries sharing that URL are
        // not updated here.
        int position = -1;
        for (int i = 0; i < this.items.size(); ++i) {
            BannerEntity banner = this.items.get(i);
            if (banner != null && banner.imageUrl != null && banner.imageUrl.equals(url)) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            ViewGroup viewGroup = BannerView.getViewPager(this.bannerView);
            ImageView view = (ImageView) viewGroup.findViewWithTag(position);
            // findViewWithTag returns null when no page for that position is attached, and nothing
            // is set in that case.
            if (null != view) {
                ViewCompat.setBackground(view, new BitmapDrawable(this.bannerView.getResources(), bitmap));
            }
        }
    }
}
