/*
 * Gives the inherited protect-log fragment a null protect type, so no type is set.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectType;

/**
 * 不指定保护类型
 */

public final class NullProtectStrategy extends ProtectLogFragment {
    @Override
    protected ProtectType getProtectType() {
        return null;
    }
}
