/*
 * Reports one switch toggle at a time to the connection settings screen, identified by tab type
 * and switch index.
 */
package unnamed;

/**
 * Implemented by the connection settings screen: a permission switch of one of its tabs changed.
 * type 1 is a permission this user grants, 2 one asked of the connected person; permission is the
 * switch's index and enabled its new state.
 */
public interface StateChangeListener {
    void onStateChanged(int type, int permission, boolean enabled);
}
