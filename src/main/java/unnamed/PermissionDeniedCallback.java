/*
 * Carries no details; only the outcome of one check reaches it.
 */
package unnamed;

/**
 * Called by PermissionChecker when the connected person has not granted the permission.
 */
public interface PermissionDeniedCallback {
    void onDenied();
}
