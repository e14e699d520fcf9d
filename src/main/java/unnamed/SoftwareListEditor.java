/*
 * Clean rule with suffix-3 methods to remove one software item, clear all items and list them.
 */
package unnamed;

import java.util.List;

public interface SoftwareListEditor extends CleanRule {
    void removeItem3(CleanItem item);

    void clearAll3();

    List getItems3();
}
