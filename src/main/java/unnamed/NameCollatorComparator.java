/*
 * Orders SoftEntity objects by app name using a Collator for the China locale.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class NameCollatorComparator implements Comparator {

    /**
     * Collator implements the raw Comparator interface, so it fits this field without a cast.
     */
    Comparator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public final int compare(Object obj, Object obj2) {
        return (compareByCollator((SoftEntity) obj, (SoftEntity) obj2));
    }

    private int compareByCollator(SoftEntity app1, SoftEntity app2) {
        // Any exception during the comparison leaves -1, so the first argument sorts before the
        // second.
        int result = -1;
        try {
            result = collator.compare(app1.getAppName(), app2.getAppName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
