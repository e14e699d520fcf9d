/*
 * Holds the single EventBus, created eagerly when this class loads.
 */
package unnamed;

public final class EventBusHolder {
    private final static EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }
}
