/*
 * Links the panel's ValueAnimator to its drawing state. The animator's value must be a
 * CreditAnimFrame, and each update writes that frame into panel fields before asking for a redraw.
 */
package com.soldabex.safe.component.circlemainview;

import android.animation.ValueAnimator;

import unnamed.CreditAnimFrame;

public final class CreditAnimUpdateListener
        implements ValueAnimator.AnimatorUpdateListener
{
    final SesameCreditPanel panel;

    CreditAnimUpdateListener(SesameCreditPanel sesameCreditPanel) {
        panel = sesameCreditPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // Each frame copies its angle and score into the panel, then redraws through refreshView.
        CreditAnimFrame creditAnimFrame = (CreditAnimFrame) valueAnimator.getAnimatedValue();
        // The frame's angle is stored in animFraction.
        panel.animFraction = creditAnimFrame.angle;
        // The score is turned into its decimal string once per frame.
        panel.animValueText = String.valueOf(creditAnimFrame.score);
        panel.refreshView();
    }
}
