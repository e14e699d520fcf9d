/*
 * Keeps the loaded plugin entries in registration order and finds them by display label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PluginRegistry {

    public final List<PluginEntry> plugins = new ArrayList<>(7);

    private PluginRegistry() {
    }

    /**
     * Uses the name-based equals, so an entry already present with the same name is replaced and
     * moved to the end of the list. Null entries are ignored.
     */
    public final void register(PluginEntry pl) {
        if (!EmptyChecks.isNull(pl)) {
            if (this.plugins.contains(pl)) {
                this.plugins.remove(pl);
            }

            this.plugins.add(pl);
        }
    }

    /**
     * Matches on getDisplayName, not on name. String.equals matches only a label that is itself a
     * String, so a styled CharSequence label is never found.
     */
    public final PluginEntry findByName(String name) {
        if (!EmptyChecks.isEmptyText(name)) {
            Iterator<PluginEntry> iterator = this.plugins.iterator();
            PluginEntry pluginEntry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                final PluginEntry pl = iterator.next();
                pluginEntry = pl;
            } while (!name.equals(pluginEntry.getDisplayName()));
            return pluginEntry;
        }
        return null;
    }

    /**
     * Lets PluginRegistryHolder, in the same package, create the single instance while the
     * no-argument constructor stays private.
     */
    PluginRegistry(byte b) {
        this();
    }
}
