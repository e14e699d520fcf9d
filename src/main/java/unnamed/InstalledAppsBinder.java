/*
 * Carries the loader built by InstalledAppsLoadTask, so the fragment can cancel it.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class InstalledAppsBinder implements DataBinder {
    public SoftEntityLoader loader;
}
