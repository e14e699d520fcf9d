/*
 * Describes an animation in fields and builds a fresh platform Animator from the subclass's build
 * on every start. Duration, delay, interpolator and repeat settings are kept here. Listeners
 * registered on this object are called with it rather than with the platform animator. The running
 * field holds the latest run, so cancel, end and isRunning act on it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation that is described first and built on the platform animator when started, so that it
 * can be configured field by field and restarted.
 */
public abstract class Animator2 {
    /** Number of repeats after the first run; -1 repeats for ever. */
    public int repeatCount;
    /** 1 restarts each repeat, 2 reverses it. */
    public int repeatMode = 1;
    /**
     * 300 ms unless setDuration changes it.
     */
    protected long duration = 300L;
    protected long startDelay;
    protected TimeInterpolator interpolator;
    protected final List<AnimatorListener> listeners = new ArrayList<AnimatorListener>();
    protected Animator running;

    /** Builds the platform animator for one run. */
    abstract Animator build();

    public Animator2 setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void addListener(AnimatorListener listener) {
        // Null and duplicate listeners are skipped, so each listener is called once per callback.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void start() {
        // A run still in progress is cancelled first, so its listeners get onAnimationCancel and
        // then the platform's end callback before the new run starts.
        if (running != null && running.isStarted()) {
            running.cancel();
        }
        Animator animator = build();
        // Delay and interpolator are applied after build; a null interpolator leaves whatever
        // build or the platform set.
        animator.setStartDelay(startDelay);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each callback iterates a copy, so a listener may add or remove listeners while
                // being notified.
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationStart(Animator2.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationEnd(Animator2.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationCancel(Animator2.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationRepeat(Animator2.this);
                }
            }
        });
        running = animator;
        animator.start();
    }

    public void cancel() {
        if (running != null) {
            running.cancel();
        }
    }

    public void end() {
        if (running != null) {
            // end jumps the run to its final values, while cancel leaves them where they are.
            running.end();
        }
    }

    /** Stops the animation where it is. */
    public void stop() {
        cancel();
    }

    /** Stops the animation and forgets the run, so the next start begins afresh. */
    public void reset() {
        cancel();
        // With running cleared, isRunning is false and cancel and end do nothing until the next
        // start.
        running = null;
    }

    public boolean isRunning() {
        return running != null && running.isRunning();
    }
}
