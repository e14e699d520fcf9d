package unnamed;

/**
 * Adds the bookmark check's pass or fail result to the common scan callbacks.
 */
public interface BookmarkScanListener extends ScanListener3 {
    void onBookmarksChecked(boolean safe);
}
