/*
 * Negative-button handler for the permission rationale dialog that reports every requested
 * permission as denied. It does so only when the target implements PermissionCallbacks; otherwise
 * the click has no effect.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * 拒绝权限事件监听器
 * 拒绝权限之后通知回调
 */
final class PermissionDenyClickListener implements DialogInterface.OnClickListener {

    final Object target;
    final int requestCode;
    final String[] permissions;

    PermissionDenyClickListener(Object object, int requestCode, String[] perms) {
        this.target = object;
        this.requestCode = requestCode;
        this.permissions = perms;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (target instanceof PermissionCallbacks) {
            ((PermissionCallbacks) target).onPermissionDenied(requestCode,
                    Arrays.asList(permissions));
        }
    }
}
