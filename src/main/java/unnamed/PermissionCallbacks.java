package unnamed;

import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * Callbacks for the result from requesting permissions, used by
 * {@link PermissionUtils#requestPermissions(Object, String, int, String...)}.
 * 权限管理回调
 *
 * @see ActivityCompat.OnRequestPermissionsResultCallback
 */
public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 当权限被用户同意后回调
     *
     * @param requestCode  请求码
     * @param permissions 被同意的权限列表
     */
    void onPermissionGranted(int requestCode, List<String> permissions);

    /**
     * 当权限被用户拒绝后回调
     *
     * @param requestCode  请求码
     * @param permissions 被拒绝的权限列表
     */
    void onPermissionDenied(int requestCode, List<String> permissions);

    /**
     * 当用户要求的所有权限都被同意后回调
     */
    void onPermissionAllGranted();
}
