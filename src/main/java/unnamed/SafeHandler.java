/*
 * Abstract base that forwards message creation, sending and removal to the WeakCallbackHandler in
 * its handler field. It never creates that handler itself, so a subclass constructor must assign
 * handler before any of these methods are called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class SafeHandler {
  SafeHandler() {
  }

  public final Message obtainMessage(int what) {
    return handler.obtainMessage(what);
  }

  public final Message obtainMessageWithArg(int what, Object obj) {
    return handler.obtainMessage(what, obj);
  }

  public final Message obtainMessageWithArgs(int what, int arg1, int arg2) {
    return handler.obtainMessage(what, arg1, arg2);
  }

  public final Message obtainMessageWithAllArgs(int what, int arg1, int arg2, Object obj) {
    return handler.obtainMessage(what, arg1, arg2, obj);
  }

  /**
   * This makes the same call as obtainMessage(int) and returns an equivalent message.
   */
  public final Message obtainEmptyMessage(int what) {
    return handler.obtainMessage(what);
  }

  public final boolean sendEmpty(int what) {
    return handler.sendEmptyMessage(what);
  }

  public final boolean sendMessage(Message msg) {
    return handler.sendMessage(msg);
  }

  /**
   * This behaves the same as sendEmpty.
   */
  public final boolean sendEmptyMessage(int what) {
    return handler.sendEmptyMessage(what);
  }

  public final void removeMessages(int what) {
    handler.removeMessages(what);
  }

  public WeakCallbackHandler handler;
  Handler.Callback callback;
  private Lock lock = new ReentrantLock();
  /**
   * The guard node is built from this instance's lock at construction, with null as its second
   * argument.
   */
  private final CleanupNode threadGuard = new CleanupNode(lock, null);
}
