package unnamed;

import java.util.List;

/**
 * A CleanRule to remove, clear and list threats as a raw list.
 */
public interface ThreatListEditor extends CleanRule {
    void removeThreat(CleanItem item);

    void clearThreats();

    List getThreats();
}
