/*
 * Returns the shared EventBus kept by EventBusHolder, under a second name.
 */
package unnamed;

/**
 * The process-wide event bus under the name the antivirus screens use.
 */
final class EventCenter {

    private EventCenter() {
    }

    static EventBus getInstance() {
        return EventBusHolder.getInstance();
    }
}
