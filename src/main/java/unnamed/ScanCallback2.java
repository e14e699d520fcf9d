/*
 * Root callback type of every listener interface here; its only method is onStart.
 */
package unnamed;

public interface ScanCallback2 {

    void onStart();
}
