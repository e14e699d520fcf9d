/*
 * Clean rule whose items can be removed one at a time, cleared, or listed as a raw list.
 */
package unnamed;

import java.util.List;

public interface CallLogListEditor extends CleanRule {
    void removeItem(CleanItem item);

    void clearAll();

    List getItems();


}
