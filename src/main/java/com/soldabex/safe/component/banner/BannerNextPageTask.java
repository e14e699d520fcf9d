/*
 * Moves the banner's ViewPager on by one page when it runs on the view's thread. It reads the
 * current item and the adapter count again on every run.
 */
package com.soldabex.safe.component.banner;

final class BannerNextPageTask implements Runnable {
    final BannerAutoScrollTick outer;

    BannerNextPageTask(BannerAutoScrollTick outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The banner is reached through the tick that created this task.
        BannerView view = outer.bannerView;
        //取当前viewpage位置
        int position = view.viewPager.getCurrentItem();
        //Adapter条目数
        int count = view.viewPager.getAdapter().getCount();
        // With fewer than two pages there is nothing to rotate.
        if (count < 2) {
            return;
        }
        // Wraps after the last page. For example, with count 3: 0→1→2→0. The jump back to 0 is not
        // animated.
        position = position == (count - 1) ? 0 : position + 1;
        view.viewPager.setCurrentItem(position, position != 0);
    }
}
