/*
 * Common contract for launcher badge writers: set a component's unread count and name the launcher
 * packages handled.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.soldabex.safe.home.common.iconmessage.shortcutbadger.ShortcutBadgeException;

import java.util.List;

public interface BadgeCounter {

    void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException;

    List<String> getPackageNames();

}
