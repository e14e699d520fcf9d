/*
 * Joins all five per-category callback pairs so that one listener can receive a whole scan.
 */
package unnamed;

public interface FullOperationListener extends ItemScanListener,
        CleanListener, DeleteListener, SizeListener, ProgressListener {

}
