/*
 * Keeps the installed-apps screen in step with uninstalls. On a package-removed broadcast it finds
 * the entry by package name, drops it from appMap and allApps, lowers the user or system count and
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.module.softmanager.SoftEntity;

public final class PackageRemovedReceiver2 extends ActionHandler {

    final InstalledAppsDelegate delegate;

    private PackageRemovedReceiver2(InstalledAppsDelegate handler) {
        delegate = handler;
    }

    /**
     * The byte argument is ignored; it only lets callers reach the private constructor through a
     * public one.
     */
    public PackageRemovedReceiver2(InstalledAppsDelegate handler, byte unused) {
        this(handler);
    }

    final String[] actions = {Intent.ACTION_PACKAGE_REMOVED};

    /**
     * Package broadcasts carry a package: data URI, so the filter needs that scheme to match them.
     */
    @Override
    public void configure(android.content.IntentFilter filter) {
        filter.addDataScheme("package");
    }

    @Override
    public final String[] getActions() {
        return actions;
    }

    @Override
    public final void onAction(@SuppressWarnings("unused") Context arg0, Intent intent) {
        // The data string has the form package:name, so stripping the prefix turns
        // package:com.example.app into com.example.app, the key used in appMap.
        String pkgName = intent.getDataString()
                .replace("package:", "");
        SoftEntity softEntity = delegate.appMap.get(pkgName);
        delegate.appMap.remove(pkgName);
        // A package that is not in appMap changes nothing.
        if (softEntity != null) {
            delegate.allApps.remove(softEntity);
            if (softEntity.isUserFlag) {
                delegate.userAppCount -= 1;
                delegate.appAdapter.userAppCount = delegate.userAppCount;
            } else {
                delegate.systemAppCount -= 1;
                delegate.appAdapter.systemAppCount = delegate.systemAppCount;
            }
            delegate.appAdapter.notifyDataSetChanged();
        }

    }

}
