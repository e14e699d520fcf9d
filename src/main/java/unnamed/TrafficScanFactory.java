/*
 * Creates scan models; DEFAULT is one NetSafeTaskScheduler shared by all callers.
 */
package unnamed;

import com.soldabex.safe.base.model.Model;

public interface TrafficScanFactory extends Model {
    TrafficModel createScanModel(ScanListener3 scanListener);

    TrafficScanFactory DEFAULT = new NetSafeTaskScheduler();
}
