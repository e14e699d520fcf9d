/*
 * The one system receiver behind BroadcastDispatcher. Each broadcast is logged, then offered to a
 * snapshot of the dispatcher's registered handlers in ascending priority order, and each handler
 * whose action list contains the intent action is run. The walk stops early once an ordered
 * broadcast has been aborted, so a handler can cut off the handlers ranked after it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DispatcherReceiver extends BroadcastReceiver {
    final BroadcastDispatcher owner;

    DispatcherReceiver(BroadcastDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.verbose("BroadcastReceiver", "AMS action:" + intent.getAction());
        String action = intent.getAction();
        ActionHandler[] handlers = new ActionHandler[owner.registered.size()];
        owner.registered.toArray(handlers);
        for (ActionHandler handler : handlers) {
            if (isOrderedBroadcast() && getAbortBroadcast()) {
                break;
            }
            String[] actions = handler.getActions();
            if (!EmptyChecks.isEmptyArray(actions)) {
                for (String candidate : actions) {
                    if (candidate.equals(action)) {
                        handler.onAction(context, intent);
                        break;
                    }
                }
            }
        }
    }
}
