/*
 * Start-up helper; starting a service that is already running only delivers the intent again and
 * does not create a second instance.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import com.soldabex.safe.common.service.CommonService;

/**
 * Starts the long-running CommonService, which hands intent actions to the registered context modules.
 */
public final class ServiceBootstrap {
    private ServiceBootstrap() {}

    public static void start(Application app) {
        app.startService(new Intent(app, CommonService.class));
    }
}
