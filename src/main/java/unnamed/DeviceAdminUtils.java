/*
 * Reports whether any active device administrator belongs to the given package, by scanning
 * DevicePolicyManager.getActiveAdmins for a matching package name.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class DeviceAdminUtils {

    /**
     * @return true - 激活了设备管理器
     *         false - 没有激活设备管理器
     */
    public static boolean isDeviceAdminActive(String pkg) {
        // An empty or null package name, or a null admin list, yields false.
        if (!EmptyChecks.isEmptyText(pkg)) {
            Context context = AppContext.getContext();
            DevicePolicyManager mPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);

            List<ComponentName> activities = mPM.getActiveAdmins();
            if (activities != null) {
                for (ComponentName activity: activities) {
                    if (pkg.equals(activity.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
