/*
 * Sets a launcher's icon badge count by broadcasting a counter-change intent that carries the
 * component's package, class and count, and names the single launcher package it serves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.home.common.iconmessage.shortcutbadger.ShortcutBadgeException;

import java.util.Collections;
import java.util.List;

public class AdwLauncherBadger implements BadgeCounter {

    @Override
    public final void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", componentName.getPackageName());
        intent.putExtra("count", count);
        intent.putExtra("class", componentName.getClassName());
        // The broadcast is sent only when some receiver resolves it; otherwise a
        // ShortcutBadgeException reports the unresolved intent to the caller.
        if (IntentUtils.isIntentResolvable(context, intent)) {
            context.sendBroadcast(intent);
        } else {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        }
    }

    @Override
    public final List<String> getPackageNames() {
        return Collections.singletonList("com.anddoes.launcher");
    }

}
