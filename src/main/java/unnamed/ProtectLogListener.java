/*
 * Receives a ProtectLogDialog action code, 0 to 3, together with the entity shown.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

public interface ProtectLogListener {
    void onAction(int action, ProtectLogEntity entity);
}
