/*
 * Watches window-state changes and, when a package from the locked set comes to the front and has
 * not been unlocked since the last reset, starts the lock screen activity. onServiceConnected must
 * run first. It loads the locked set from LockedAppDao, collects the home launcher packages and
 * builds the one launchIntent reused for every lock. It also registers the screen-off and local
 * broadcast receivers that keep lockedPackages, unlockedPackages and the launch fragment current.
 * The unlocked set is emptied whenever a home package or screen-off event appears, so leaving an
 * app re-arms its lock. With BitFlags.flagEnabled the launch is deferred through AppLockHandler
 * instead of started at once.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageSingletonActivity;
import com.soldabex.safe.plugin.ProxyAccessibilityServiceManager;

import java.util.HashSet;
import java.util.List;

public final class AppLockAccessibilityService extends AccessibilityBaseService {
	
	
    HashSet<String> lockedPackages;// 已加锁的packages
    HashSet<String> unlockedPackages; // 已解锁的packages
    /**
     * Package whose delayed lock message is pending; set to "" when that message is cancelled or
     * has fired.
     */
    String lastPackage;
    private Handler	handler;
    /**
     * One intent shared by every lock launch and read by AppLockHandler; its bundle's
     * current_lock_package is overwritten on each event, so it always names the latest locked
     * package.
     */
    Intent launchIntent;
    private ActionHandler screenOffReceiver;
    private UnlockBroadcastReceiver unlockReceiver;
    private HashSet<String> homePackages;
    LockedAppDao lockedAppDao;
    @Override
    public void onServiceConnected() {
    	super.onServiceConnected();
    	Logger2.debug("ActivityChangedAccessib", "onServiceConnected: ");
    	lockedAppDao = LockedAppDao.getInstance();
		lockedAppDao.register();
		
    	// This set is never edited in place; UnlockBroadcastReceiver replaces it with a fresh
    	// database read on target_apps_changed.
    	lockedPackages = lockedAppDao.getLockedPackageNames();
        unlockedPackages = new HashSet<>();
        homePackages = new HashSet<>();
        loadHomePackages();
        handler = new AppLockHandler(this);
        // NEW_TASK is required to start an activity from a service context rather than from an
        // activity.
        launchIntent = new Intent(ProxyAccessibilityServiceManager.getInstance()
				.getAccessibilityService().getApplicationContext(), TabPageSingletonActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchIntent.putExtra("title", ResourceUtil.getStringId("al_module_name"));
        Bundle lockBundle = new Bundle();
        lockBundle.putInt("fragment_task_type", 64);
        launchIntent.putExtra("bundle",lockBundle);
        // Must come after launchIntent is built, because it writes the launchFragment extra into
        // it.
        updateLaunchFragment();
        screenOffReceiver = new ScreenOffReceiver(this);
        // The receivers are registered last, after every field they touch exists, since they read
        // or replace lockedPackages, unlockedPackages and launchIntent.
        BroadcastDispatcherHolder.getDispatcher().register(screenOffReceiver);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ProxyAccessibilityServiceManager.getInstance()
				.getAccessibilityService().getApplicationContext());
        unlockReceiver = new UnlockBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("target_apps_changed");
        filter.addAction("unlock_style_changed");
        filter.addAction("unlock_screen_successfully");
        manager.registerReceiver(unlockReceiver, filter);
    }
    
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			if (event.getPackageName() == null) {
				return;
			}
			String packageName = event.getPackageName().toString();
			Logger2.error("ActivityChangedAccessib", packageName + " -- " +event.getEventType());
			// Reaching the launcher clears every unlock, so an app unlocked earlier asks again the
			// next time it is opened from home.
			if (this.homePackages.contains(packageName)) {
				unlockedPackages.clear();
			}
			if(BitFlags.flagEnabled) {
				// cancel a pending delayed lock when another app comes to front
				if (!packageName.equals(lastPackage)) {
					handler.removeMessages(1);
					lastPackage = "";
					
				}
			}
			
			// Only packages that are both locked and not yet unlocked in this session reach the
			// launch.
			if (lockedPackages.contains(packageName)) {
				if (!unlockedPackages.contains(packageName)) {
					Bundle lockBundle = launchIntent.getBundleExtra("bundle");
					// UnlockBroadcastReceiver reads the same key from the
					// unlock_screen_successfully broadcast to add the package to unlockedPackages.
					lockBundle.putString("current_lock_package", packageName);
					if(BitFlags.flagEnabled) {
						// Default delay is 2000 ms; one specific package gets 3000 ms instead.
						int delay = 2000;
						if(packageName.equalsIgnoreCase("com.ximalaya.ting.android")) {
							delay = 3000;
						}
						handler.sendEmptyMessageDelayed(1,delay);
						lastPackage = packageName;
						// Returning here skips the immediate start and the statistics hit;
						// AppLockHandler does both when message 1 fires.
						return;
					}
					ProxyAccessibilityServiceManager.getInstance().getAccessibilityService().startActivity(launchIntent);
                    StatisticsType.ALLockApp.hit();
				}
			}
		}
	}

	@Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unlockReceiver != null) {
            LocalBroadcastManager.getInstance(ProxyAccessibilityServiceManager.getInstance()
    				.getAccessibilityService().getApplicationContext()).unregisterReceiver(unlockReceiver);
        }

        if (screenOffReceiver != null) {
            BroadcastDispatcherHolder.getDispatcher().unregister(screenOffReceiver);
        }
    }

	/**
	 * Every activity answering MAIN with CATEGORY_HOME is added, so all installed launchers count
	 * as home, not only the default one.
	 */
	private void loadHomePackages() {
		PackageManager pm = ProxyAccessibilityServiceManager.getInstance()
				.getAccessibilityService().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            homePackages.add(packageName);
        }
	}

	/**
	 * Style 18 selects LockPasswordFragment and 33 selects TextPasswordFragment; any other value
	 * leaves the previous launchFragment extra unchanged, or absent if none was ever set.
	 */
	void updateLaunchFragment() {
		int style = SettingsPrefs.getUnlockStyle();
		switch (style) {
			case 18:
				launchIntent.putExtra("launchFragment", LockPasswordFragment.class);
				break;
			case 33:
				launchIntent.putExtra("launchFragment", TextPasswordFragment.class);
				break;
		}
	}
}
