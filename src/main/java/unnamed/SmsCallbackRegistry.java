package unnamed;

/**
 * Holds the SMS callback. DEFAULT is the shared instance, a SmsCallbackHolder.
 */
public interface SmsCallbackRegistry {

    SmsCallbackRegistry DEFAULT = new SmsCallbackHolder();

    SmsCallback getCallback();

    void setCallback(SmsCallback callback);
}
