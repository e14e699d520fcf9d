/*
 * Event bus, shared through getInstance, that matches events to listeners by event name and calls
 * them in descending priority order. register keeps the listener list sorted and free of
 * duplicates. dispatch fans a broadcast event out to one new thread per matching listener. A
 * unicast event is delivered on the thread its mode selects, where listeners run in order and may
 * abort the rest. postDelayed defers dispatch through the main-thread handler.
 */
package unnamed;

import android.os.Looper;

import com.soldabex.safe.common.event.EventMode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public final class EventBus {

    /**
     * Vector synchronizes single operations. Delivery still iterates over toArray snapshots, so
     * listeners may register or unregister while an event is being delivered.
     */
    private final List<EventListener> subscribers = new Vector<>(16);

    private Comparator<EventListener> comparator = new Comparator<EventListener>() {
        @Override
        public int compare(EventListener lhs, EventListener rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            // Higher priority sorts first: priorities 5 and 1 give 1 - 5 = -4, so the priority-5
            // listener comes first.
            return rhs.getPriority() - lhs.getPriority();
        }
    };

    EventBus() {
    }

    public static EventBus getInstance() {
        return EventBusHolder.getInstance();
    }

    public void post(Event event) {
        dispatch(event);
    }

    public void register(EventListener listener) {
        if (listener != null) {
            // Contains and remove.
            if (subscribers.contains(listener)) {
                // Removing before adding keeps one entry per listener. Because Collections.sort is
                // stable, a re-registered listener moves behind others of equal priority.
                subscribers.remove(listener);
            }
            // Add listener.
            subscribers.add(listener);
            // Sort by priority.
            Collections.sort(subscribers, comparator);
        }
    }

    public void unregister(EventListener listener) {
        subscribers.remove(listener);
    }

    public void postDelayed(final Event event, long delayMillis) {
        // Adjusting EventMode.
        EventMode mode = event.mode;
        // The runnable will run on the main thread, so a PostThread event posted from another
        // thread is switched to BackgroundThread to keep its delivery off the main thread. This
        // changes the event object itself.
        if (EventMode.PostThread.equals(mode)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                event.setMode(EventMode.BackgroundThread);
            }
        }
        AppHolder.instance.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        }, delayMillis);
    }

    public void dispatch(final Event event) {
        if (event == null) {
            return;
        }
        final String name = event.name;
        if (name == null || name.length() == 0) {
            return;
        }
        // Broadcast event.
        if (event.broadcast) {
            // Gets a snapshot of current subscribers.
            Object[] snapshot = subscribers.toArray();
            // Broadcast delivery ignores both mode and the aborted flag; every listener with a
            // matching name runs concurrently on its own thread.
            for (Object data : snapshot) {
                final EventListener listener = (EventListener) data;
                if (name.equals(listener.getEventName())) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(event);
                        }
                    });
                    thread.start();
                }
            }
            return;
        }
        // Unicast event.
        switch (event.mode) {
            case MainThread:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    deliverToSubscribers(event);
                } else {
                    AppHolder.instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverToSubscribers(event);
                        }
                    });
                }
                break;
            case PostThread:
                deliverToSubscribers(event);
                break;
            case BackgroundThread:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            deliverToSubscribers(event);
                        }
                    });
                    thread.start();
                } else {
                    deliverToSubscribers(event);
                }
                break;
            default:
                throw new IllegalStateException("Unknown EventMode!");
        }
    }

    /**
     * Calls matching listeners in their sorted order on the current thread. Because aborted is
     * checked before each listener, a listener that sets it stops delivery to all lower-priority
     * listeners.
     */
    void deliverToSubscribers(Event event) {
        final String name = event.name;
        Object[] snapshot = subscribers.toArray();
        for (Object data : snapshot) {
            // Abort the event delivery.
            if (event.aborted) {
                break;
            }
            EventListener listener = (EventListener) data;
            if (name.equals(listener.getEventName())) {
                listener.onEvent(event);
            }
        }
    }
}
