/*
 * Holds the animated position and opacity of one drop. startAnim runs a one-second linear
 * ValueAnimator whose updates write y and alpha into public fields for the drawing code to read.
 * onAnimationEnd sets the volatile animEnd flag so the owner can discard the drop.
 * ValueAnimator.start needs a thread with a Looper, normally the UI thread.
 */
package com.soldabex.safe.component.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * One drop drawn by WaveView: it moves between the top of the view and the water line while
 * fading, and is removed once animEnd is set.
 */
public class DropEntity {

    private static final long DURATION = 1000L;

    public int x;
    public int y;
    public int alpha = 255;
    public volatile boolean animEnd;

    private final int maxHeight;

    /**
     * @param x    horizontal position of the drop
     * @param maxH y of the water line (the lowest point of the drop)
     */
    public DropEntity(int x, int maxH) {
        this.x = x;
        // A negative water line is clamped to 0, and the drop then stays at the top.
        this.maxHeight = Math.max(0, maxH);
        this.y = 0;
    }

    /**
     * @param up true: rises from the water line to the top while fading out (cleaning);
     *           false: falls from the top into the water while fading in (scanning)
     */
    public void startAnim(final boolean up) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs linearly from 0 to 1 over the duration. At 0.25 with maxHeight
                // 400, a rising drop is at y 300 with alpha 191, and a falling one is at y 100
                // with alpha 63.
                float fraction = (Float) animation.getAnimatedValue();
                if (up) {
                    y = (int) (maxHeight * (1f - fraction));
                    alpha = (int) (255 * (1f - fraction));
                } else {
                    y = (int) (maxHeight * fraction);
                    alpha = (int) (255 * fraction);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animEnd = true;
            }
        });
        // The starting values are set before start, so a frame drawn before the first update
        // already shows the starting point.
        y = up ? maxHeight : 0;
        alpha = up ? 255 : 0;
        animator.start();
    }
}
