/*
 * Extends ScanView without declaring any methods of its own.
 */
package unnamed;

public interface ScanEventListener extends ScanView {
}
