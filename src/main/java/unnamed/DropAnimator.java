/*
 * Stores int keyframes and, in build(), turns them, together with the inherited duration, repeat
 * count and repeat mode, into a platform ValueAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * An int value animator; WaveAnimator uses it as a timer whose every repeat spawns one drop.
 */
public class DropAnimator extends Animator2 {
    private int[] values;

    public static DropAnimator ofInt(int... values) {
        DropAnimator animator = new DropAnimator();
        animator.values = values;
        return animator;
    }

    @Override
    Animator build() {
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.setDuration(duration);
        // Any negative repeat count becomes endless repetition.
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        // Mode 2 maps to REVERSE; every other value restarts from the first keyframe.
        animator.setRepeatMode(repeatMode == 2 ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return animator;
    }
}
