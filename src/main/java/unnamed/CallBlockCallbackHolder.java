/*
 * Get/set holder for the callback run after a call is blocked.
 */
package unnamed;

public interface CallBlockCallbackHolder {

    CallBlockCallbackHolder DEFAULT = new DefaultCallBlockCallbackHolder();

    CallBlockCallback getCallback();

    void setCallback(CallBlockCallback callback);
}
