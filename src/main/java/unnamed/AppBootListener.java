/*
 * Event listener that answers the "app_boot_up" event by writing one debug log line.
 */
package unnamed;

public final class AppBootListener extends EventListener {
    @Override
    public String getEventName() {
        return "app_boot_up";
    }

    @Override
    public void onEvent(Event event) {
        Logger2.debug("Optimizer", "bootup");
    }
}
