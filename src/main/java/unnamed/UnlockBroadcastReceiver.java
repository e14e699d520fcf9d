/*
 * Keeps AppLockAccessibilityService in step with the rest of the app through three local
 * broadcasts. target_apps_changed reloads the whole locked set from the database, and
 * unlock_style_changed rewrites the launch fragment extra. unlock_screen_successfully adds the
 * package named in current_lock_package to unlockedPackages, so later window events for that
 * package start no lock screen until the set is cleared.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnlockBroadcastReceiver extends BroadcastReceiver {

    private final AppLockAccessibilityService service;

    UnlockBroadcastReceiver(AppLockAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.error("ActivityChangedAccessib", "onReceive: " + action);
        if (action.equals("target_apps_changed")) {
            // The whole set is replaced, and the action and packageName extras from LockedAppDao
            // are ignored.
            service.lockedPackages = service.lockedAppDao.getLockedPackageNames();
        } else if (action.equals("unlock_style_changed")) {
            service.updateLaunchFragment();
        } else if (action.equals("unlock_screen_successfully")) {
            String currentPackage = intent.getStringExtra("current_lock_package");
            // A null extra would be added as a null entry; no window event's package name ever
            // equals it.
            service.unlockedPackages.add(currentPackage);
        }
    }
}
