/*
 * Plugs call recording into the module system: initialize builds one CallRecordFilter and
 * registers its three listeners on the shared event bus, and every command, whatever its number or
 * arguments, opens CallRecordFragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Call recording ("call_record"): starts the recorder on call events and the clean reminder on
 * the home page start; every command opens the recordings page.
 */
public final class CallRecordModule implements Module {

    private CallRecordFilter filter;

    @Override
    public String getName() {
        return "call_record";
    }

    @Override
    public void initialize() {
        // The null check makes initialize idempotent, so calling it again never registers the
        // listeners a second time.
        if (filter == null) {
            filter = new CallRecordFilter();
            EventBus bus = EventBusHolder.getInstance();
            bus.register(filter.receiverEvent);
            bus.register(filter.outgoingEvent);
            bus.register(filter.cleanCheckTimer);
        }
    }

    @Override
    public void handleCommand(Context context, int command, Bundle... args) {
        ActivityNavigator.startActivity(context, CallRecordFragment.class);
    }
}
