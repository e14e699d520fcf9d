package unnamed;

/**
 * Holds the SMS callback. DEFAULT is the shared instance.
 */
public interface SmsCallbackRegistry {

    SmsCallbackRegistry DEFAULT = new SmsLogCallbackHolder();

    SmsLogListener getCallback();

    void setCallback(SmsLogListener callback);
}
