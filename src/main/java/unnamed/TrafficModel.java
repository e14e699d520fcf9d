/*
 * A running scan model, which ScanPresenter.exit stops before closing the screen.
 */
package unnamed;

import com.soldabex.safe.base.model.Model;

public interface TrafficModel extends Model {
    void stop();

}
