/*
 * Keeps one process-wide instance bound to the application context. setCount picks the badge
 * mechanism by the package of the current home launcher: a matching built-in BadgeCounter writes
 * the count directly, and otherwise ShortcutBadger applies or removes it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.soldabex.safe.home.common.iconmessage.shortcutbadger.ShortcutBadgeException;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the unread count on the app's launcher icon. The app's own counters (ADW, Tesla) are used
 * when the default launcher is one of theirs; any other launcher goes through ShortcutBadger.
 */
public final class BadgeManager {

    private static BadgeManager instance;

    private final Context context;
    private final BadgeCounter[] counters = {new AdwLauncherBadger(), new TeslaUnreadBadger()};

    private BadgeManager(Context context) {
        // The application context is kept so that the singleton holds no activity; the passed
        // context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context wins, and later calls ignore their argument.
     */
    public static synchronized BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    /**
     * 设置角标数，0 表示清除
     */
    public boolean setCount(int count) {
        // Negative counts are clamped: -3 becomes 0, which clears the badge.
        if (count < 0) {
            count = 0;
        }
        ComponentName launchComponent = getLaunchComponent();
        String launcher = getLauncherPackage();
        if (launchComponent != null && launcher != null) {
            for (BadgeCounter counter : counters) {
                // The first counter that claims the launcher decides the result; if it throws,
                // false is returned without trying ShortcutBadger.
                if (counter.getPackageNames().contains(launcher)) {
                    try {
                        counter.setBadgeCount(context, launchComponent, count);
                        return true;
                    } catch (ShortcutBadgeException e) {
                        Logger2.debug("icon_badge", "badge failed: " + e.getMessage());
                        return false;
                    }
                }
            }
        }
        // Reached when the launcher or the launch component is unknown, or when no counter
        // matches.
        return count == 0 ? ShortcutBadger.removeCount(context) : ShortcutBadger.applyCount(context, count);
    }

    private ComponentName getLaunchComponent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }

    private String getLauncherPackage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Gives the package of the resolved default home activity, or null when none resolves.
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
