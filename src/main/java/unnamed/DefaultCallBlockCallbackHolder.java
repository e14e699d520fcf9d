/*
 * Keeps one callback; each set replaces the last, and get returns null until the first set.
 */
package unnamed;

public final class DefaultCallBlockCallbackHolder implements CallBlockCallbackHolder {

    private CallBlockCallback callback;

    @Override
    public CallBlockCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(CallBlockCallback callback) {
        this.callback = callback;
    }
}
