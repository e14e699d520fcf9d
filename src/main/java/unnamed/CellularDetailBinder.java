/*
 * Rebuilds the package detail list from intent extras and hands it to the view's adapter,
 * replacing what it held.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.cellular.CellularPackageDetailEntity;

import java.util.ArrayList;
import java.util.List;

public final class CellularDetailBinder implements DataBinder {
    public final void bind(PackageDetailDelegate view, Intent intent) {
        List packageList = new ArrayList();
        // Entries are stored under keys "0" to count-1: a count of 3 reads "0", "1" and "2". A
        // missing or zero count replaces the adapter contents with an empty list.
        int count = intent.getIntExtra("package_count", 0);
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                CellularPackageDetailEntity detail = (CellularPackageDetailEntity) intent.getSerializableExtra("" + i);
                packageList.add(detail);
            }
        }

        view.detailAdapter.replaceEntities(packageList);
    }
}
