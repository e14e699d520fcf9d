/*
 * WeakHandler subclass whose onMessage forwards each message, with its target, to dispatchMessage,
 * an empty hook by default. Its send method queues a message that carries only a code.
 */
package unnamed;

import android.os.Message;

/**
 * A WeakHandler that can also be poked with a bare message code.
 */
public class MessageSink<T> extends WeakHandler<T> {
    public MessageSink(T target) {
        super(target);
    }

    @Override
    public void onMessage(T target, Message msg) {
        dispatchMessage(target, msg);
    }

    /**
     * Handles a message for the live target; subclasses override this or onMessage.
     */
    public void dispatchMessage(Object target, Message msg) {
    }

    public final boolean send(int what) {
        return sendEmptyMessage(what);
    }
}
