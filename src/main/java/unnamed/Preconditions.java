/*
 * Static argument checks; checkArgument forwards to Checks, and checkArgumentMessage throws by
 * itself.
 */
package unnamed;

/**
 * Argument checks under the name the image cache and scan code use; hands on to Checks.
 */
public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(boolean expression) {
        Checks.checkArgument(expression);
    }

    /**
     * Throws IllegalArgumentException with the caller's message when expression is false, and does
     * nothing otherwise.
     */
    public static void checkArgumentMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
