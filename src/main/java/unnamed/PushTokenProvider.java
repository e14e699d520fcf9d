package unnamed;

import android.content.Context;

/**
 * Provides the push token of a push channel.
 */
public interface PushTokenProvider {

    /**
     * Init provider.
     */
    public void init(Context context);

    /**
     * Get push token of channel.
     *
     * @return push channel token.
     */
    public String getToken(Context context);

    /**
     * Get key name of this provider.
     */
    public String getKey();
}
