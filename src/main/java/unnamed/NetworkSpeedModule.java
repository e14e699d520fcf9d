/*
 * Module whose name is "network_speed"; handleCommand and initialize have empty bodies, so
 * commands are ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class NetworkSpeedModule implements Module {
    @Override
    public final String getName() {
        return "network_speed";
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... extras) {
    }

    @Override
    public final void initialize() {
    }
}
