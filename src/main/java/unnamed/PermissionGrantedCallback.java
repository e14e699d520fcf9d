/*
 * Carries no details; called at most once per check.
 */
package unnamed;

/**
 * Called by PermissionChecker when the connected person has granted the permission.
 */
public interface PermissionGrantedCallback {
    void onGranted();
}
