/*
 * Positive-button handler for the permission rationale dialog. It re-issues the system permission
 * request for the same target, permissions and request code, so the target's
 * onRequestPermissionsResult receives the outcome.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 重新请求权限事件监听器
 */
final class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    final Object target;
    final String[] permissions;
    final int requestCode;

    PermissionRetryClickListener(Object object, String[] perms, int requestCode) {
        this.target = object;
        this.permissions = perms;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If rationale dialog is accepted, request the permissions directly.
        PermissionUtils.requestPermissionsNow(target, permissions, requestCode);
    }
}
