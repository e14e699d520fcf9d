/*
 * Bound to the looper of the thread that creates it. On each message, whatever its what value, it
 * copies the fetched server time into the list adapter and redraws the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ServerTimeHandler extends Handler {
    final ConnectionPage owner;

    ServerTimeHandler(ConnectionPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A zero serverTime means the fetch failed or gave no date, so the adapter keeps its
        // current time.
        if (owner.adapter != null && owner.serverTime != 0) {
            owner.adapter.currentTime = owner.serverTime;
            owner.adapter.notifyDataSetChanged();
        }
    }
}
