/*
 * Orders SoftEntity objects by install time, parsed as yyyyMMdd, with the newest first.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class InstallTimeComparator implements Comparator {

    /**
     * Holds the result of the last comparison in which both dates parsed; it starts at 0.
     */
    private int lastResult;

    @Override
    public final int compare(Object obj, Object obj2) {
        return (compareInstallDates((SoftEntity) obj, (SoftEntity) obj2));
    }

    private int compareInstallDates(SoftEntity app1, SoftEntity app2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date1 = app1.getInstallTime();
        String date2 = app2.getInstallTime();
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
            d2 = sdf.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (d1 != null && d2 != null) {
            // The reversed comparison puts the later date first.
            lastResult = d2.compareTo(d1);
        }
        // If either date fails to parse, the previous successful result is returned again.
        return lastResult;
    }

}
