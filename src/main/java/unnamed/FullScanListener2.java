/*
 * Joins the ItemScanListener and ProgressListener callback pairs into one listener type.
 */
package unnamed;

public interface FullScanListener2 extends ItemScanListener , ProgressListener {

}
