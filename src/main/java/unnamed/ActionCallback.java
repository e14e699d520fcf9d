/*
 * Single-method callback that runs the next step of a guide sequence.
 */
package unnamed;

/**
 * The next step of a guide sequence, run when the user taps on through a guide mask.
 */
public interface ActionCallback {
    void onAction();
}
