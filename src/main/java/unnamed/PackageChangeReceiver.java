/*
 * Empties the whole PackageInfoCache whenever a package is added, replaced or removed, so later
 * lookups rebuild it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Drops the cached package lists whenever a package is added, replaced or removed.
 */
final class PackageChangeReceiver extends ActionHandler {
    private final String[] actions = {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED};

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void configure(IntentFilter filter) {
        // Package broadcasts carry a package: URI, and without this scheme the filter would not
        // match them.
        filter.addDataScheme("package");
    }

    @Override
    public void onAction(Context context, Intent intent) {
        PackageInfoCache.cache.evictAll();
    }
}
