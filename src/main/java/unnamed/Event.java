/*
 * An event payload that can be read under three field names. The constructor points args, data and
 * params at the same array, kept in initial. getArgs then checks each field by reference, in that
 * order, and returns the first one that has been reassigned since. For example, after event.data =
 * new Object[]{x}, all three getters return that new array; if args was also reassigned, args
 * wins. Changing the elements of the initial array counts as no change, since the reference stays
 * the same.
 */
package unnamed;

import com.soldabex.safe.common.event.EventMode;

/**
 * An event posted on the EventBus: a name, the thread mode of delivery and one payload array.
 * The payload goes by three names (args, data, params); whichever one a sender writes is what
 * getArgs, getData and getParams return.
 */
public class Event {
    public String name;
    /**
     * Delivery mode used when none is given.
     */
    public EventMode mode = EventMode.PostThread;
    public boolean broadcast;
    public boolean aborted;
    public boolean handled;

    public Object[] args;
    public Object[] data;
    public Object[] params;

    /**
     * The payload given to the constructor; a field that no longer holds it was written since.
     */
    private final Object[] initial;

    /**
     * An empty array rather than null, so the getters return a non-null array unless a sender
     * assigns null.
     */
    public Event(String name) {
        this(name, EventMode.PostThread, new Object[0]);
    }

    public Event(String name, Object... args) {
        this(name, EventMode.PostThread, args);
    }

    public Event(String name, EventMode mode, Object... args) {
        this.name = name;
        this.mode = mode;
        this.initial = args;
        this.args = args;
        this.data = args;
        this.params = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        // Compared by reference: a new array with equal contents still counts as reassigned.
        if (args != initial) {
            return args;
        }
        if (data != initial) {
            return data;
        }
        if (params != initial) {
            return params;
        }
        // No field was reassigned, so the constructor's payload is returned.
        return initial;
    }

    public Object[] getData() {
        return getArgs();
    }

    public Object[] getParams() {
        return getArgs();
    }

    public void setMode(EventMode mode) {
        this.mode = mode;
    }

    /**
     * Alias of setMode.
     */
    public void setThread(EventMode mode) {
        setMode(mode);
    }
}
