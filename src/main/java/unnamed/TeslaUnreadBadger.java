/*
 * Sets a launcher's unread badge by inserting a row into a content provider rather than by sending
 * a broadcast.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.soldabex.safe.home.common.iconmessage.shortcutbadger.ShortcutBadgeException;

import java.util.Collections;
import java.util.List;

public class TeslaUnreadBadger implements BadgeCounter {

    @Override
    public final void setBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException {
        ContentValues values = new ContentValues();
        // The tag joins package and class with a slash, e.g. package a.b with class a.b.Main gives
        // a.b/a.b.Main.
        values.put("tag", componentName.getPackageName() + "/" + componentName.getClassName());
        values.put("count", count);
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
    }

    @Override
    public final List<String> getPackageNames() {
        return Collections.singletonList("com.teslacoilsw.launcher");
    }
}
