/*
 * Declares a single accessor through which an implementer exposes a target class.
 */
package unnamed;

public interface ClassProvider {
    Class getTargetClass();
}
