/*
 * Composite Animator2. build turns every child into a platform Animator, copies the child's start
 * delay and interpolator onto it, records it as the child's running animator, and groups them all
 * with playTogether in one AnimatorSet.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several Animator2s together (the water level, wave shift and amplitude of a wave view).
 */
public class WaveAnimatorSet extends Animator2 {
    private final List<Animator2> children = new ArrayList<Animator2>();

    public void playTogether(List<Animator2> animators) {
        // The list is replaced, not appended to; a null list leaves the set empty.
        children.clear();
        if (animators != null) {
            children.addAll(animators);
        }
    }

    public void setAnimators(List<Animator2> animators) {
        playTogether(animators);
    }

    @Override
    Animator build() {
        List<Animator> built = new ArrayList<Animator>();
        for (Animator2 child : children) {
            Animator animator = child.build();
            animator.setStartDelay(child.startDelay);
            // A null interpolator leaves the platform default in place.
            if (child.interpolator != null) {
                animator.setInterpolator(child.interpolator);
            }
            child.running = animator;
            built.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(built);
        return set;
    }
}
