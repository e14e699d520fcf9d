package com.soldabex.safe.component.banner;

/**
 * The auto-scroll tick of a BannerView. The timer runs it off the main thread, so it hands the
 * page change (BannerView$1$1) to the banner's own thread through post.
 */
final class BannerView$1 implements Runnable {
    final BannerView bannerView;

    BannerView$1(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void run() {
        bannerView.post(new BannerView$1$1(this));
    }
}
