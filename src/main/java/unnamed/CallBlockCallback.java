/*
 * A single no-argument notification: implementers learn that a block happened but receive no call
 * details.
 */
package unnamed;

/**
 * Told after a call was blocked and stored.
 */
public interface CallBlockCallback {
    void onCallBlocked();
}
