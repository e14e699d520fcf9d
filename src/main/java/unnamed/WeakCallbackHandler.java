/*
 * Handler that forwards each message to a weakly held Handler.Callback. Messages are dropped once
 * the callback has been collected, or when no reference was given.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakCallbackHandler extends Handler {
    private final WeakReference<Handler.Callback> callbackRef;

    WeakCallbackHandler(WeakReference<Handler.Callback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    public final void handleMessage(Message message) {
        if (null != this.callbackRef) {
            Handler.Callback localCallback = (Handler.Callback) this.callbackRef.get();
            if (localCallback != null) {
                localCallback.handleMessage(message);
            }
        }
    }
}
