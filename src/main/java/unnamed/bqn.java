/*
 * The four AnimatorListener callbacks are default methods that forward to the abstract one-letter
 * ones, so an implementer writes only a, b, c and d.
 */
package unnamed;

/**
 * The animator listener under its short callback names: a = end, b = start, c = repeat, d = cancel.
 */
public interface bqn extends AnimatorListener {
    void a(Animator2 animator);

    void b(Animator2 animator);

    void c(Animator2 animator);

    void d(Animator2 animator);

    /**
     * An implementer that overrides onAnimationStart directly bypasses b.
     */
    @Override
    default void onAnimationStart(Animator2 animator) {
        b(animator);
    }

    @Override
    default void onAnimationEnd(Animator2 animator) {
        a(animator);
    }

    @Override
    default void onAnimationCancel(Animator2 animator) {
        d(animator);
    }

    @Override
    default void onAnimationRepeat(Animator2 animator) {
        c(animator);
    }
}
