/*
 * Passes the single Boolean argument of a "login_state_change" event to the ThemeListener; other
 * argument counts or a null listener are ignored.
 */
package unnamed;

public final class LoginStateChangeEvent extends EventListener {
    private ThemeListener listener;
    public LoginStateChangeEvent(ThemeListener listener) {
        this.listener = listener;
    }

    @Override
    public String getEventName() {
        return "login_state_change";
    }

    @Override
    public void handleEvent(Event event) {
        if (listener != null && event.getArgs().length == 1) {
            listener.onLoginStateChanged((Boolean) event.getArgs()[0]);
        }
    }
}
