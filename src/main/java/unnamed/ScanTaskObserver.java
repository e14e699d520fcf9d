/*
 * Extends ScanListener without declaring any methods of its own.
 */
package unnamed;

public interface ScanTaskObserver extends ScanListener {
}
