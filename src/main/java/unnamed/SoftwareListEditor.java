package unnamed;

import java.util.List;

/**
 * A CleanRule to remove, clear and list software entries.
 */
public interface SoftwareListEditor extends CleanRule {
    void removeSoftware(CleanItem item);

    void clearSoftware();

    List getSoftware();
}
