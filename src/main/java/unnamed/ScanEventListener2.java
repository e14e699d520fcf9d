/*
 * Adds no methods to ScanCallback2; it serves only as a distinct listener type.
 */
package unnamed;

public interface ScanEventListener2 extends ScanCallback2 {
}
