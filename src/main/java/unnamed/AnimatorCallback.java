/*
 * Adapter for AnimatorListener whose four callbacks are empty, so subclasses override only the
 * events they need.
 */
package unnamed;

/**
 * An AnimatorListener whose callbacks do nothing until overridden.
 */
public abstract class AnimatorCallback implements AnimatorListener {
    @Override
    public void onAnimationStart(Animator2 animator) {
    }

    @Override
    public void onAnimationEnd(Animator2 animator) {
    }

    @Override
    public void onAnimationCancel(Animator2 animator) {
    }

    @Override
    public void onAnimationRepeat(Animator2 animator) {
    }
}
