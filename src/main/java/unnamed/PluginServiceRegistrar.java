/*
 * Maps an integer service id to the Service subclass being registered.
 */
package unnamed;

import android.app.Service;

/**
 * Service registration interface.
 */

public interface PluginServiceRegistrar {
    void registerService(int serviceId, Class<? extends Service> serviceClass);
}
