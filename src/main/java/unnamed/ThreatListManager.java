package unnamed;

import java.util.List;

/**
 * A CleanRule that removes, clears and lists threat items as a raw list.
 */
public interface ThreatListManager extends CleanRule {

    void removeItem5(CleanItem item);

    void clearAll5();

    List getItems5();

}
