/*
 * Helpers to build a simple notification, post one under a tag and id, and request a cancel. The
 * cancel request broadcasts "notification_cancel" with the tag and id as extras, which
 * NotificationCancelReceiver reads back.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

public final class NotificationUtils {

    public static Notification buildNotification(int icon, String title, CharSequence text, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppHolder.getContext());
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        // Only the default sound is turned on; no default vibration or lights.
        builder.setDefaults(Notification.DEFAULT_SOUND);

        return builder.build();
    }

    public static void notify2(String tag, int id, Notification notification) {
        // Posting again with the same tag and id updates the existing notification instead of
        // adding a new one.
        NotificationManagerCompat.from(AppHolder.getContext()).notify(tag, id, notification);
    }

    public static void sendCancelBroadcast(String tag, int id) {
        // The extras keys "id" and "tag" must match the ones NotificationCancelReceiver reads.
        Intent intent = new Intent("notification_cancel");
        intent.putExtra("id", id);
        intent.putExtra("tag", tag);

        AppHolder.getContext().sendBroadcast(intent);
    }
}
