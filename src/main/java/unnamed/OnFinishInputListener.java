/*
 * Parameterless single-method callback, so it can be a lambda.
 */
package unnamed;

/**
 * Told by a UIEditText when the input method finishes composing text in it.
 */
public interface OnFinishInputListener {
    void onFinishInput();
}
