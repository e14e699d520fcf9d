/*
 * Declares a final subclass of ProcessUtils that adds nothing of its own.
 */
package unnamed;

public final class PlaceholderService extends ProcessUtils {
}
