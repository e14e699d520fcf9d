/*
 * Clean rule that exposes its photo items as one raw list.
 */
package unnamed;

import java.util.List;

public interface PhotoListProvider extends CleanRule {
    List getList();
}
