/*
 * Non-instantiable static wrapper that passes tag and id unchanged to
 * NotificationUtils.sendCancelBroadcast.
 */
package unnamed;

/**
 * Notification helpers under the name the message centre uses; hands on to NotificationUtils.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void sendCancelBroadcast(String tag, int id) {
        NotificationUtils.sendCancelBroadcast(tag, id);
    }
}
