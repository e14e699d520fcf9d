/*
 * Data binder whose only behavior is posting the failure message, what 5, to a handler; the
 * speed-test reply callbacks use it on error.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.base.databind.DataBinder;

public class SpeedTestBinder implements DataBinder {
    public static final String TAG = SpeedTestBinder.class.getSimpleName();

    public static void sendFailure(SafeHandler handler) {
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);
    }
}
