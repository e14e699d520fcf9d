/*
 * Adds nothing to ScanCallback2; it only gives callbacks a distinct type.
 */
package unnamed;

public interface CleanMarker extends ScanCallback2 {

}
