/*
 * Lazily created singleton holding the single SmsInterceptListener that SmsBlockForwarder reads on
 * each blocked message; it is null until someone assigns it.
 */
package unnamed;

public final class InterceptListenerHolder {
    private static InterceptListenerHolder instance = null;
    public SmsInterceptListener listener;

    private InterceptListenerHolder() {
    }

    public static InterceptListenerHolder getInstance() {
        if (instance == null)
            instance = new InterceptListenerHolder();
        return instance;
    }
}
