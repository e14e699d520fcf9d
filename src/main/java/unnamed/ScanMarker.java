/*
 * Empty subtype of ScanCallback2 that only marks a callback's type.
 */
package unnamed;

public interface ScanMarker extends ScanCallback2 {

}
