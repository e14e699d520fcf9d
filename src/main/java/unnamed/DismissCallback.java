/*
 * Single-method callback with no arguments, so a lambda can implement it.
 */
package unnamed;

/**
 * Told when a guide mask is to be dismissed by a tap on its content.
 */
public interface DismissCallback {
    void onDismiss();
}
