/*
 * Abstract handler for push messages: subclasses supply a type filter, the topics they want and
 * the handling of a message, and equality stays by instance.
 */
package unnamed;

/**
 * 统一处理push消息,  <br/>
 * @see  {@link PushService}
 */
public abstract class MessageChannel {
    /**
     * 哪些type的需要处理
     */
    public abstract boolean accepts(int type);

    /**
     * 需要处理的topic
     */
    public abstract String[] getTopics();

    /**
     * 取得push消息后的处理回调
     */
    public abstract void handle(int type, PushMessage2 message);

    /**
     * Final and identity-based, so contains() in addHandler rejects only the very same instance.
     */
    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }
}
