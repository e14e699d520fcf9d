/*
 * Holds the target, property name and values for a float ObjectAnimator. The duration and repeat
 * settings are taken from the fields of Animator2. Each build call creates a new ObjectAnimator
 * from the current state, so changes made with the a(...) setters apply only to later builds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates one float property of a target object (a view's "alpha", a wave view's
 * "waterLevelRatio", ...). The short setters a(...) set the interpolator, property, values or target.
 */
public class PropertyAnimator extends Animator2 {
    private Object target;
    private String propertyName;
    private float[] values;

    public PropertyAnimator() {
    }

    /**
     * The varargs array is stored as given, not copied, so the caller's later changes to that
     * array show up in later builds.
     */
    public static PropertyAnimator ofFloat(Object target, String propertyName, float... values) {
        PropertyAnimator animator = new PropertyAnimator();
        animator.target = target;
        animator.propertyName = propertyName;
        animator.values = values;
        return animator;
    }

    /**
     * Unlike the other a(...) overloads, the interpolator goes to Animator2 through
     * setInterpolator rather than into a field here.
     */
    public void a(TimeInterpolator interpolator) {
        setInterpolator(interpolator);
    }

    public void a(String propertyName) {
        this.propertyName = propertyName;
    }

    public void a(float... values) {
        this.values = values;
    }

    public void a(Object target) {
        this.target = target;
    }

    @Override
    Animator build() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, values);
        animator.setDuration(duration);
        // A negative repeatCount means repeat forever. Otherwise it is the number of extra runs:
        // -1 gives INFINITE, and 2 plays the animation three times.
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        // Only repeatMode 2 selects REVERSE, and every other value, including 0, gives RESTART.
        animator.setRepeatMode(repeatMode == 2 ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        return animator;
    }
}
