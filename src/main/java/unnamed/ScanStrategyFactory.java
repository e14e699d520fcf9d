/*
 * Maps a scan type code to its task: 1 gives bookmarks, 16 gives apps and 256 gives Wi-Fi. Any
 * other code throws UnsupportedOperationException.
 */
package unnamed;

public final class ScanStrategyFactory {

    public static ScanTask2 create(int type) {
        if (type == 1) {
            return new BookmarkScanTask();
        } else if (type == 16) {
            return new AppScanTask();
        } else {
            if (type == 256) {
                return new WifiSecurityCheck();
            }
            throw new UnsupportedOperationException("未实现相应操作！");
        }
    }
}
