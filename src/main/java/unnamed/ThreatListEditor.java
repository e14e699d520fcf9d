/*
 * Clean rule with suffix-4 methods to remove one threat item, clear all items and list them.
 */
package unnamed;

import java.util.List;

public interface ThreatListEditor extends CleanRule {
    void removeItem4(CleanItem item);

    void clearAll4();

    List getItems4();
}
