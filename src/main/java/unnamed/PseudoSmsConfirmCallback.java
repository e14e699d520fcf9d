/*
 * Callback with no arguments, called once the server confirms the current cell is a pseudo base
 * station.
 */
package unnamed;

/**
 * Called when the server confirms that the current cell is a pseudo base station.
 */
public interface PseudoSmsConfirmCallback {
    void onConfirmed();
}
