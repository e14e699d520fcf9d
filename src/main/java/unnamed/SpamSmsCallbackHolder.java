/*
 * DEFAULT is one SmsCallbackHolder, created when the interface is initialized and shared by every
 * caller.
 */
package unnamed;

/**
 * Holds the spam-SMS callback. DEFAULT is the shared holder.
 */
public interface SpamSmsCallbackHolder {

    SpamSmsCallbackHolder DEFAULT = new SmsCallbackHolder();

    SpamSmsCallback getCallback();

    void setCallback(SpamSmsCallback callback);
}
