/*
 * Utilities for speed samples: a comparator for Long values, one that orders BannerEntity objects
 * by bannerId, and maxOf, which finds the largest value in a list.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Comparators and statistics for speed samples.
 */
public final class SpeedStats {
    public static Comparator<? super Long> LONG_COMPARATOR = new Comparator<Long>() {
        @Override
        public int compare(Long lhs, Long rhs) {
            long diff = lhs - rhs;
            // Collapses the difference to -1, 0 or 1.
            return diff > 0L ? 1 : diff == 0L ? 0 : -1;
        }
    };

    public static Comparator<? super BannerEntity> SPEED_COMPARATOR =
            new Comparator<BannerEntity>() {
                @Override
                public int compare(BannerEntity lhs, BannerEntity rhs) {
                    long diff = lhs.bannerId - rhs.bannerId;
                    return diff > 0L ? 1 : diff == 0L ? 0 : -1;
                }
            };

    /**
     * Returns the largest value as a double, or 0 for an empty list; any exception, such as from a
     * null list or null element, also yields 0.
     */
    public static double maxOf(List<Long> list) {

        double result = 0;
        try {
            int i = list.size();
            if (i > 0) {
                // Starting from the first element lets an all-negative list return its real
                // maximum; for example, [-5, -2] gives -2.
                result = Long.parseLong(list.get(0).toString());
                for (int index = 0; index < i; index++) {
                    double num =
                            Long.parseLong(list.get(index).toString());
                    if (num > result) {
                        result = num;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
}
