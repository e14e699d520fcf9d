/*
 * Orders SoftEntity objects by app size, smallest first.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.Comparator;

final class AppSizeComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        SoftEntity app1 = (SoftEntity) obj;
        SoftEntity app2 = (SoftEntity) obj2;
        long diff = app1.getAppSize() - app2.getAppSize();
        // Only the sign of the difference is kept: sizes 500 and 200 give diff 300, so the result
        // is 1.
        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
    }

}
