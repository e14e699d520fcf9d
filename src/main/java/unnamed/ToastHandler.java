/*
 * Main-looper handler that owns all work on ToastManager's shared Toast: message 3841 creates it,
 * 3842 sets its text and shows it, optionally repeating, and 3843 stops repeats and cancels it.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
    final ToastManager manager;
    ToastHandler(ToastManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    public final void handleMessage(Message message) {
        if (message.what == 3841) {
            this.manager.toast = Toast.makeText(AppHolder.getContext(), "", Toast.LENGTH_LONG);
        } else if (message.what == 3842) {
            // A 3842 message that arrives while no toast exists, or without data or a "message"
            // value, is dropped.
            if (this.manager.toast != null) {
                Bundle bd = message.getData();
                if (bd != null) {
                    Object msgObj = bd.get("message");
                    if (msgObj != null) {
                        try {
                            // An Integer is treated as a string resource id and a CharSequence as
                            // literal text; a bad resource id only prints a trace, and the toast
                            // is still shown with its previous text.
                            if (msgObj instanceof Integer) {
                                this.manager.toast.setText((Integer.class.cast(msgObj)).intValue());
                            } else if (msgObj instanceof CharSequence) {
                                this.manager.toast.setText((CharSequence.class.cast(msgObj)));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        int mode = bd.getInt("mode", 1);
                        // Mode 2 shows the toast as LENGTH_LONG and re-posts a copy of this
                        // message every 3000 ms, so it keeps reappearing. Any other mode first
                        // removes pending 3842 messages, ending such a loop, then uses the mode as
                        // the duration.
                        if (mode == 2) {
                            this.manager.toast.setDuration(1);
                            this.manager.toast.show();
                            Message repeat = Message.obtain();
                            repeat.copyFrom(message);
                            this.manager.handler.sendMessageDelayed(repeat, 3000L);
                        } else {
                            this.manager.handler.removeMessages(3842);
                            this.manager.toast.setDuration(mode);
                            this.manager.toast.show();
                        }

                    }
                }
            }
        } else if (message.what == 3843) {
            this.manager.handler.removeMessages(3842);
            if (this.manager.toast != null) {
                this.manager.toast.cancel();
            }
        }

    }
}
