/*
 * Shared toast front end: showMessage packs text and mode 1 (LENGTH_LONG) into a 3842 message, so
 * any thread can ask for a toast while ToastHandler touches the Toast only on the main looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public final class ToastManager {
    private static ToastManager instance = new ToastManager();
    Toast toast;
    Handler handler;

    public static ToastManager getInstance() {
        return instance;
    }

    ToastManager(){
        handler = new ToastHandler(this, Looper.getMainLooper());
        // Queued before any show request, so the toast exists by the time the first 3842 message
        // is handled.
        handler.obtainMessage(3841).sendToTarget();
    }

    public final void showMessage(CharSequence message) {
        Message m = handler.obtainMessage(3842);

        Bundle bd = new Bundle();
        bd.putCharSequence("message", message);
        bd.putInt("mode", 1);
        m.setData(bd);
        m.sendToTarget();
    }
}
