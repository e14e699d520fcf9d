/*
 * Supplies ProtectType.SPAMSMS as the protection type for the shared ProtectLogFragment screen.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectType;

/**
 * 反垃圾短信
 */
public class ProtectSpamSmsHandler extends ProtectLogFragment {


    @Override
    protected  final ProtectType getProtectType() {
        return ProtectType.SPAMSMS;
    }

}
