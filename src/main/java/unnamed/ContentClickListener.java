/*
 * Callback with one method that takes no arguments, so the tapped target's details are not passed.
 */
package unnamed;

/**
 * Told when the highlighted target of a guide mask is tapped.
 */
public interface ContentClickListener {
    void onContentClick();
}
