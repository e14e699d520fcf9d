/*
 * Touch listener that pauses the banner's auto-scroll timer on the first finger down and restarts
 * it on the last finger up. It never consumes the event.
 */
package com.soldabex.safe.component.banner;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class BannerTouchPauseListener implements View.OnTouchListener {
    final BannerView bannerView;

    BannerTouchPauseListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index, so only the first finger down and the final up match
        // these cases.
        switch (MotionEventCompat.getActionMasked(event)) {
            // Pauses while pressed and resumes on release.
            case MotionEvent.ACTION_DOWN:
                bannerView.autoScrollTimer.stop();
                break;
            case MotionEvent.ACTION_UP:
                bannerView.autoScrollTimer.start();
                break;
        }
        // Returning false leaves swipes and clicks to the ViewPager.
        return false;
    }
}
