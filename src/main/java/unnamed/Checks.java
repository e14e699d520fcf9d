/*
 * checkArgument throws an IllegalArgumentException with no message when the condition is false,
 * and otherwise returns.
 */
package unnamed;

/**
 * Argument checks that fail fast with an IllegalArgumentException.
 */
public final class Checks {
    private Checks() {}

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
