/*
 * Data binder holding the traffic detail view that CellularPackageLoadTask updates when it
 * finishes.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class CellularPackageState implements DataBinder {
    public TrafficDetailDelegate view;
}
