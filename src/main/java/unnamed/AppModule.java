/*
 * Event listener whose event name can come from getNotifyKey. Each delivered event passes from
 * onEvent to onDataNotify to handleData, so a subclass overrides whichever level it needs.
 */
package unnamed;

/**
 * Listener for data-change notices posted on the event bus: the notice key is the event name, and
 * onDataNotify / handleData receive the event.
 */
public abstract class AppModule extends EventListener {

    public String getNotifyKey() {
        return null;
    }

    @Override
    public String getEventName() {
        String key = getNotifyKey();
        // A null key keeps the inherited event name.
        return key != null ? key : super.getEventName();
    }

    @Override
    public void onEvent(Event event) {
        onDataNotify(event);
    }

    public void onDataNotify(Event event) {
        handleData(event);
    }

    public void handleData(Event event) {
    }
}
