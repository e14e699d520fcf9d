/*
 * Callback held by SmsLogCallbackHolder; it passes no message data.
 */
package unnamed;

/**
 * Told after the SDK path stored an intercepted SMS.
 */
public interface SmsLogListener {
    void onSmsLogChanged();
}
