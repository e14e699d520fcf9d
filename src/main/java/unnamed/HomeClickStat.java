/*
 * Statistic listener named home_click whose event handler does nothing.
 */
package unnamed;

public final class HomeClickStat extends EventListener {
    @Override
    public final String getStatName() {
        return "home_click";
    }

    @Override
    public final void onStatEvent(Event event) {
    }
}
