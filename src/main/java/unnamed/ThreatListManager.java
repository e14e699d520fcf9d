package unnamed;

import java.util.List;

/**
 * A CleanRule that adds, clears and lists threat items as a raw list.
 */
public interface ThreatListManager extends CleanRule {

    void addItem(CleanItem item);

    void clear();

    List getThreatItems();

}
