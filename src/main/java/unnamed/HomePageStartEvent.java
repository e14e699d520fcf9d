/*
 * Runs the given Runnable each time a "home_page_start" event arrives; a null event or null
 * Runnable does nothing.
 */
package unnamed;

public final class HomePageStartEvent extends EventListener {
    private Runnable startCallback;
    public HomePageStartEvent(Runnable runnable) {
        this.startCallback = runnable;
    }

    @Override
    public String getEventName() {
        return "home_page_start";
    }

    @Override
    public void handleEvent(Event event) {
        if (event != null && startCallback != null) {
            startCallback.run();
        }
    }
}
