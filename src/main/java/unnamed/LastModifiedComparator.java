/*
 * Orders files by modification time, oldest first, so DiskImageCache deletes from the front of the
 * sorted array.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    final DiskImageCache owner;

    LastModifiedComparator(DiskImageCache owner) {
        this.owner = owner;
    }

    public int compare(Object object, Object object2) {
        File f1 = (File) object;
        File f2 = (File) object2;
        // Explicit comparisons are used instead of subtraction because the difference of two long
        // timestamps may not fit the int result.
        if (f1.lastModified() > f2.lastModified()) {
            return 1;
        }
        if (f1.lastModified() < f2.lastModified()) {
            return -1;
        }
        return 0;
    }
}
