/*
 * Checks the usage-stats app op for this app's uid and package through AppOpsManager, and answers
 * true only for MODE_ALLOWED.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Whether this app may read usage statistics (Settings > usage access). Below API 23 there is no
 * such check and the answer is true.
 */
public final class UsageStatsPermission {
    private UsageStatsPermission() {
    }

    @TargetApi(23)
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing AppOps service counts as not granted.
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED, MODE_DEFAULT included, gives false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
