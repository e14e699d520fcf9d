/*
 * Single no-argument callback, held through SpamSmsCallbackHolder.
 */
package unnamed;

/**
 * Told after a blocked SMS was stored.
 */
public interface SpamSmsCallback {
    void onSpamSmsSaved();
}
