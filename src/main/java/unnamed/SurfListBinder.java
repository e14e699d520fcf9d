/*
 * Loads surf log entries from SurfTable, limited to the intercept log validity period currently
 * set in the TpSafe configuration.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

import java.util.List;

public final class SurfListBinder implements DataBinder {
    public static List<SurfEntity> loadSurfList() {
        ITpConfig.InterceptLogValidity logValidity = TpSafeConfigImpl.getInstance().getInterceptLogValidity();
        return SurfTable.getInstance().queryByValidity(logValidity);
    }
}
