/*
 * Supplies ProtectType.NETSAFE as the protection type for the shared ProtectLogFragment screen.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectType;

/**
 * 上网安全
 */
public class ProtectNetSafeHandler extends ProtectLogFragment {

    @Override
    protected final ProtectType getProtectType() {
        return ProtectType.NETSAFE;
    }
}
