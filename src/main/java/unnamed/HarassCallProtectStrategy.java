/*
 * Ties the inherited protect-log fragment to the harassing-call protect type.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectType;

/**
 * 骚扰电话保护策略
 */

public class HarassCallProtectStrategy extends ProtectLogFragment {
    @Override
    protected ProtectType getProtectType() {
        return ProtectType.HARASSCALL;
    }
}
