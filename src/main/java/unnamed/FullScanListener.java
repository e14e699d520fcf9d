package unnamed;

/**
 * One listener type that receives the results of all three checks, as ProgressTracker does.
 */
public interface FullScanListener extends BookmarkScanListener, AppScanListener, WifiScanListener {
}
