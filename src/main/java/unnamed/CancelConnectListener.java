/*
 * Event-bus listener for "cancel_heart_connect" that ignores the event's arguments and makes the
 * fragment re-check connectivity and reload its page.
 */
package unnamed;

final class CancelConnectListener extends EventListener {

    final HeartConnectFragment fragment;

    CancelConnectListener(HeartConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override public String getEventName() {
        return "cancel_heart_connect";
    }

    @Override public void onEvent(Event event) {
        event.getArgs();

        fragment.refreshNetworkState();
    }
}
