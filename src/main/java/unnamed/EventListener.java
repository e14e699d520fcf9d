/*
 * Base class for EventBus listeners that lets a subclass give its event name and handler under any
 * of several method names. getEventName() takes the first name getter that returns non-null, and
 * onEvent() calls every handler alias in turn, so overriding one alias of each is enough.
 */
package unnamed;

/**
 * Receives the EventBus events whose name equals getEventName(). Subclasses give the name and the
 * handler under one of several names: getEventName() falls back to the other name getters and
 * onEvent() hands the event to the other handlers.
 */
public abstract class EventListener {

    public String getEventName() {
        // All nine getters are called before the loop starts, and the first non-null one wins in
        // this array's order. A listener that overrides none of them has a null name.
        String[] names = {getName(), getEventKey(), getTaskName(), getKey(), getTag(), getStatName(),
                getAction(), getType(), getMessageName()};
        for (String name : names) {
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * Listeners with a higher priority get the event first.
     */
    public int getPriority() {
        return 0;
    }

    public int getEventId() {
        return 0;
    }

    /**
     * Every alias runs, in this fixed order, so a subclass that overrides two of them handles each
     * event twice.
     */
    public void onEvent(Event event) {
        handleEvent(event);
        execute(event);
        run(event);
        onStatEvent(event);
        handleMessage(event);
    }

    // Other names for the event name.

    public String getName() {
        return null;
    }

    public String getEventKey() {
        return null;
    }

    public String getTaskName() {
        return null;
    }

    public String getKey() {
        return null;
    }

    public String getTag() {
        return null;
    }

    public String getStatName() {
        return null;
    }

    public String getAction() {
        return null;
    }

    public String getType() {
        return null;
    }

    public String getMessageName() {
        return null;
    }

    // Other names for the handler.

    public void handleEvent(Event event) {
    }

    public void execute(Event event) {
    }

    public void run(Event event) {
    }

    public void onStatEvent(Event event) {
    }

    public void handleMessage(Event event) {
    }
}
