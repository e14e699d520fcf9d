/*
 * Holds byte counters shared by the download and upload stage callbacks, plus a helper that posts
 * the failure message, what 5, to a handler.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.base.databind.DataBinder;

public class NetworkSpeedBinder implements DataBinder {
    public static final String TAG = NetworkSpeedBinder.class.getSimpleName();
    long currentBytes = 0L;
    /**
     * The last cumulative total counted, so the next callback reports only the growth since then.
     */
    long previousBytes = 0L;

    public static void sendFailure(SafeHandler handler) {
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);
    }
}
