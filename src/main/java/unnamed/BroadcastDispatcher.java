/*
 * Fans broadcasts out to ActionHandler objects kept in two lists, each sorted by priority.
 * Handlers in registered have their intent filters added to one shared system receiver, which
 * walks that list on every broadcast. Handlers in pending are never registered with the system and
 * run only when a caller passes a broadcast into dispatch. In both paths a handler runs when one
 * of its actions equals the intent action, and an ordered broadcast that has been aborted stops
 * the walk.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public final class BroadcastDispatcher {
    /**
     * This Vector is package-visible so DispatcherReceiver can walk it, and it is kept sorted by
     * ascending getPriority.
     */
    final List<ActionHandler> registered;
    private final List<ActionHandler> pending;
    private final BroadcastReceiver receiver;
    private Comparator<ActionHandler> comparator;

    BroadcastDispatcher() {
        receiver =  new DispatcherReceiver(this);
        registered = new Vector(8);
        pending = new Vector(8);
        comparator = new PriorityComparator(this);
    }

    public void register(ActionHandler handler) {
        if (handler != null) {
            // Adding a handler that is already listed only moves it to its re-sorted place; the
            // system registration happens only for a new handler.
            if (registered.contains(handler)) {
                registered.remove(handler);
            } else {
                AppHolder.getContext().registerReceiver(receiver, handler.getIntentFilter());
            }
            registered.add(handler);
            // Collections.sort is stable, so among equal priorities the newly added handler runs
            // last, and lower priority values run first.
            Collections.sort(registered, comparator);
        }
    }

    // Other names callers use for register.

    public void addListener(ActionHandler handler) {
        register(handler);
    }

    public void addReceiver(ActionHandler handler) {
        register(handler);
    }

    public void unregister(ActionHandler handler) {
        // Because one receiver carries every handler's filter, removal drops the receiver entirely
        // and then re-adds the filter of each remaining handler.
        if (handler != null && registered.remove(handler)) {
            AppHolder.getContext().unregisterReceiver(receiver);
            for (ActionHandler action : registered) {
                AppHolder.getContext().registerReceiver(receiver, action.getIntentFilter());
            }
        }
    }

    /**
     * Same replace-then-resort rule as register, but with no system registration.
     */
    public void addPending(ActionHandler handler) {
        if (handler != null) {
            if (pending.contains(handler)) {
                pending.remove(handler);
            }
            pending.add(handler);
            Collections.sort(pending, comparator);
        }
    }

    public void removePending(ActionHandler handler) {
        if (handler != null) {
            pending.remove(handler);
        }
    }

    public void dispatch(BroadcastReceiver broadcastReceiver, Context context, Intent intent) {
        String action = intent.getAction();
        // Iterating over a copied array lets a handler add or remove pending entries from onAction
        // without disturbing the loop.
        ActionHandler[] handlers = new ActionHandler[pending.size()];
        pending.toArray(handlers);
        for (ActionHandler handler : handlers) {
            // Checked before each handler, so a handler that aborts an ordered broadcast stops
            // every handler after it.
            if (broadcastReceiver.isOrderedBroadcast() && broadcastReceiver.getAbortBroadcast()) {
                break;
            }
            String[] actions = handler.getActions();
            if (!EmptyChecks.isEmptyArray(actions)) {
                for (String candidate : actions) {
                    // The break means a handler is called at most once per intent, even if it
                    // lists the same action twice.
                    if (candidate.equals(action)) {
                        handler.onAction(context, intent);
                        break;
                    }
                }
            }
        }
    }
}
