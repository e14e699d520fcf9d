/*
 * Everything but the protect type comes from ProtectLogFragment; this subclass fixes that type to
 * NETMEAL.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectType;

/**
 * 流量套餐: protect log page of the traffic package entries.
 */
public class TrafficLogFragment extends ProtectLogFragment {

    @Override
    protected final ProtectType getProtectType() {
        return ProtectType.NETMEAL;
    }
}
