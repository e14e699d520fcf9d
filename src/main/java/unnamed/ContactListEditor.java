/*
 * Clean rule with suffix-2 methods to remove one item, clear all items and list them.
 */
package unnamed;

import java.util.List;

public interface ContactListEditor extends CleanRule {
    void removeItem2(CleanItem item);

    void clearAll2();

    List getItems2();
}
