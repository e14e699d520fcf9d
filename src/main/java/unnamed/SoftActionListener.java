/*
 * Callback for a chosen SoftEntity and for a refresh request.
 */
package unnamed;

import com.soldabex.safe.module.softmanager.SoftEntity;

public interface SoftActionListener {
    void onSoftSelected(SoftEntity soft);

    void onRefresh2();
}
