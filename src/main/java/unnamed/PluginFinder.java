/*
 * Looks up a registered PluginHandler by name in the shared PluginRegistry2 list and hands it back
 * cast to the caller's type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class PluginFinder {

    @SuppressWarnings("unchecked")
    public static <P extends PluginHandler> P findPlugin(String TAG) {
        if (TextUtils.isEmpty(TAG)) {
            return null;
        }

        List<PluginHandler> getters = PluginRegistryHolder2.registry.plugins;
        PluginHandler finder = null;

        // The first handler whose name equals the tag wins; no match or an empty tag gives null.
        for (PluginHandler getter : getters) {
            if (TAG.equals(getter.getName())) {
                finder = getter;
                break;
            }
        }
        return (P) finder;
    }
}
