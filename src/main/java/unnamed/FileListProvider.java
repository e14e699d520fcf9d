/*
 * Clean rule that exposes its file items as one raw list.
 */
package unnamed;

import java.util.List;

public interface FileListProvider extends CleanRule {
    List getList();
}
