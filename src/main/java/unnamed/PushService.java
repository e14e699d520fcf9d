package unnamed;

import android.content.Context;

/**
 * Manages push token providers and push handlers.
 */
public interface PushService {

    /**
     * Provide the push token of the provider with the given key.
     *
     * @param name key of the token provider
     */
    public String getPushValue(String name);

    /**
     * Add push id provider.
     */
    public void addTokenProvider(PushTokenProvider provider);

    /**
     * Init each provider.
     */
    public void initProviders(Context context);

    /**
     * Add push handler.
     */
    public void addHandler(MessageChannel handler);

    /**
     * Dispatch push message to the handlers of its topic and type.
     *
     * @param topic   push topic.
     * @param type    push type.
     * @param message push message.
     */
    public void dispatch(String topic, int type, PushMessage2 message);
}
