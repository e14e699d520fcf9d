/*
 * Orders SoftEntity objects by app name with String.compareTo, which compares UTF-16 code units.
 * Case therefore matters: Zebra sorts before apple.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.Comparator;

final class NameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return (compareAppNames((SoftEntity) obj, (SoftEntity) obj2));
    }

    private static int compareAppNames(SoftEntity app1, SoftEntity app2) {
        // Any exception, such as one from a null name, leaves -1.
        int result = -1;
        try {
            result = app1.getAppName().compareTo(app2.getAppName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
