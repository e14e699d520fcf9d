/*
 * Three outcomes of a payment; failure and error each carry a message.
 */
package unnamed;

/**
 * Result of a payment started through a PayRequester (TradeRequester, WeChatPayHandler).
 */
public interface PayCallback {
    void onSuccess();

    void onFailure(String message);

    void onError(String message);
}
