/*
 * Event-bus listener for "heart_connect_success" that reloads the fragment's page only when
 * getForegroundState returns 2 (TabPageActivity on top) and the view delegate still exists.
 */
package unnamed;

final class HeartConnectSuccessListener extends EventListener {

    final HeartConnectFragment fragment;

    HeartConnectSuccessListener(HeartConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override public String getEventName() {
        return "heart_connect_success";
    }

    @Override public void onEvent(Event event) {
        final int state = HeartConnectFragment.getForegroundState(AppHolder.getContext());
        if (state == 2 && fragment.viewDelegate != null) {
            ((ConnectionPage) fragment.viewDelegate).refreshData();
        }
    }
}
