package unnamed;

import com.soldabex.safe.common.event.EventMode;

/**
 * After a block, posts three UI refresh events and updates the call icon badge.
 */
public final class CallLogRefreshListener implements CallBlockCallback {
    @Override
    public void onCallBlocked() {
        Event event = new Event("update_call_log_ui");
        event.setMode(EventMode.MainThread); // the open log page updates its list: views only on the main thread
        EventBusHolder.getInstance().post(event);
        Event event1 = new Event("my_log_new_data");
        EventBusHolder.getInstance().post(event1);
        Event event2 = new Event("call_guard_fragment_ui");//Event-呼叫保镖页面UI
        EventBusHolder.getInstance().post(event2);
        IconMessages.sendIconMessageWithMode("tp_safe_call", 1);
    }
}
