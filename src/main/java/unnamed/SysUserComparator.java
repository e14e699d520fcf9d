/*
 * Orders SoftEntity objects by their getSysOrUserApp value, higher first, then by firstChar within
 * a group.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.Comparator;

final class SysUserComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return (compareSysThenChar((SoftEntity) obj, (SoftEntity) obj2));
    }

    private static int compareSysThenChar(SoftEntity app1, SoftEntity app2) {
        // Returns 1 when the comparison throws; an empty firstChar sorts first.
        int result = 1;
        try {
            // Negating the comparison makes higher values sort first: values 1 and 0 give
            // compareTo 1, which is negated to -1, so app1 comes first.
            int order = -1 * Integer.valueOf(app1.getSysOrUserApp()).compareTo(Integer.valueOf(app2.getSysOrUserApp()));
            if (order == 0) {
                if (!TextUtils.isEmpty(app1.firstChar) && !TextUtils.isEmpty(app2.firstChar)) {
                    result = 1 * (app1.firstChar).compareTo(app2.firstChar);
                } else {
                    // If only app1's firstChar is empty, this is Boolean.compare(false, true),
                    // which gives -1. If both are empty, it gives 0.
                    result = Boolean.compare(TextUtils.isEmpty(app2.firstChar), TextUtils.isEmpty(app1.firstChar));
                }
            } else {
                result = order;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
