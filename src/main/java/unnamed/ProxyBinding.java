/*
 * Pairs a CloudContext with a mutable map of options for one service proxy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What a service proxy is bound to: the cloud context (state) and per-proxy options.
 */
final class ProxyBinding {
    final CloudContext state;
    /**
     * The map starts empty and can be changed after the binding is created.
     */
    final Map<String, Object> options = new HashMap<String, Object>();

    ProxyBinding(CloudContext state) {
        this.state = state;
    }
}
