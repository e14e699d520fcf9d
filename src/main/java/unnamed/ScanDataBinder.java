package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class ScanDataBinder implements DataBinder {

    /**
     * Each binder creates its own ScanDataModel when it is constructed.
     */
    private ScanDataModel scanModel = new ScanDataModel();

}
