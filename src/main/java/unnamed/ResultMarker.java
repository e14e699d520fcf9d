/*
 * Declares nothing beyond ScanCallback2 and serves only as a separate callback type.
 */
package unnamed;

public interface ResultMarker extends ScanCallback2 {

}
