/*
 * This is a single-method interface, so a lambda or an anonymous class can serve as the row-click
 * handler.
 */
package unnamed;

/**
 * Click on a row of the scan result summary; position is the clicked row.
 */
public interface ScanCallback {

    void onItemClick(int position);
}
