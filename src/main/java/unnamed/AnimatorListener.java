/*
 * Receives the start, end, cancel and repeat of an Animator2 run, each called with the Animator2
 * itself.
 */
package unnamed;

/**
 * Callbacks of an Animator2 run.
 */
public interface AnimatorListener {
    void onAnimationStart(Animator2 animator);

    void onAnimationEnd(Animator2 animator);

    void onAnimationCancel(Animator2 animator);

    void onAnimationRepeat(Animator2 animator);
}
