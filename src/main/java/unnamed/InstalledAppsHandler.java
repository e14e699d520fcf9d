/*
 * Applies loaded installed-app data on its looper's thread. On message 0 it shows the list, copies
 * the app counts into the adapter, sorts and redraws, then hides the loading layout.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.Collections;

public final class InstalledAppsHandler extends Handler {

    final InstalledAppsDelegate delegate;


    public InstalledAppsHandler(InstalledAppsDelegate activity, Looper looper) {
        super(looper);
        delegate = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Nothing happens until allApps has been set.
                if (delegate.allApps != null) {
                    delegate.listView.setVisibility(View.VISIBLE);
                    delegate.appAdapter.systemAppCount = delegate.systemAppCount;
                    delegate.appAdapter.userAppCount = delegate.userAppCount;
                    if (delegate.userAppCount > 0) {
                        // The list is sorted only when there is at least one user app, because the
                        // next line indexes userAppCount - 1. With 3 user apps, index 2 gets
                        // hideDivider.
                        Collections.sort(delegate.allApps, SoftComparators.sysUserOrder);
                        SoftEntity app = delegate.allApps.get(delegate.userAppCount - 1);
                        app.hideDivider = true;
                    }
                    delegate.appAdapter.notifyDataSetChanged();
                    delegate.loadingLayout.setVisibility(View.GONE);

                }
                break;
        }

    }
}
