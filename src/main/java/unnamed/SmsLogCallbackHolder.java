/*
 * Plain, unsynchronized field holder: getCallback returns null until a listener is set, and
 * setting null clears it.
 */
package unnamed;

/**
 * The single slot behind SmsCallbackRegistry.DEFAULT. Setting replaces the previous listener.
 */
public final class SmsLogCallbackHolder implements SmsCallbackRegistry {

    private SmsLogListener callback;

    @Override
    public SmsLogListener getCallback() {
        return callback;
    }

    @Override
    public void setCallback(SmsLogListener callback) {
        this.callback = callback;
    }
}
