/*
 * Single callback for a fragment that comes back after a back-stack pop; it gets the position the
 * activity held pending.
 */
package unnamed;

/**
 * A fragment of TabPageActivity that is told the pending position (a result value) when it comes
 * back to the front after a back-stack pop.
 */
public interface BackStackPositionListener {
    void onBackStackPosition(int position);
}
