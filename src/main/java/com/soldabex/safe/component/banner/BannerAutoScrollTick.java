/*
 * One tick of banner rotation. Each run only queues a new BannerNextPageTask on the banner view,
 * and that task changes the page.
 */
package com.soldabex.safe.component.banner;

/**
 * The auto-scroll tick of a BannerView. The timer runs it off the main thread, so it hands the
 * page change (BannerNextPageTask) to the banner's own thread through post.
 */
final class BannerAutoScrollTick implements Runnable {
    final BannerView bannerView;

    BannerAutoScrollTick(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void run() {
        // A fresh task is made per tick, and it reaches the banner through this tick.
        bannerView.post(new BannerNextPageTask(this));
    }
}
