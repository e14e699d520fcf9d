/*
 * Declares nothing beyond ScanCallback2 and only marks a callback type.
 */
package unnamed;

public interface ScanObserver extends ScanCallback2 {

}
