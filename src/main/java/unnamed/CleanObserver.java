/*
 * Marker subtype of ScanCallback2 that declares no methods of its own.
 */
package unnamed;

public interface CleanObserver extends ScanCallback2 {

}
