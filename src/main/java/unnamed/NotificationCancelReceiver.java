/*
 * Handles the "notification_cancel" action by cancelling the notification whose tag and id are
 * read from the intent extras. These extras match what NotificationUtils.sendCancelBroadcast puts
 * in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

public final class NotificationCancelReceiver extends ActionHandler {

    private String[] actions = {"notification_cancel"};

    @Override public final String[] getActions() {
        return actions;
    }

    @Override public final void onAction(Context context, Intent intent) {
        if (intent != null) {
            String tag = intent.getStringExtra("tag");
            // When the extra is missing the id falls back to -1, so cancel targets id -1 under the
            // given tag.
            int id = intent.getIntExtra("id", -1);
            NotificationManagerCompat.from(context).cancel(tag, id);
        }
    }
}
