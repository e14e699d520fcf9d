/*
 * Message handler that holds its target only through a WeakReference and gives SafeHandler a
 * handler that reaches its callback through another WeakReference. Messages are passed to
 * onMessage only while the target is still reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends SafeHandler {

  WeakReference<T> target;

  public WeakHandler(T target) {
    this.target = new WeakReference<T>(target);
    this.callback = new Handler.Callback() {
      @Override
      public final boolean handleMessage(Message msg) {
        T target = WeakHandler.this.target.get();
        if (target != null) onMessage(target, msg);
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
      }
    };
    this.handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
  }

  public void onMessage(T target, Message msg) {
  }
}
