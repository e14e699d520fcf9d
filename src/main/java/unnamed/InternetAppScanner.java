/*
 * Builds a list of running apps that are not system apps and hold the INTERNET permission, and
 * reports the scan through a handler. Each process is checked and then paced by a 50 ms sleep. A
 * progress message follows each process, and the last index sends the list instead. The scan
 * blocks for the whole loop, so it has to run off the main thread.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.netguard.antitraffic.model.SoftEntity;

import java.util.ArrayList;
import java.util.List;

public final class InternetAppScanner implements DataBinder {
    /**
     * cancel reads this without a null check, so it must be set before cancel is called.
     */
    public ProtectTask task;

    /**
     * 扫描正在运行且有联网权限的非系统应用，通过handler发送进度(17)与结果(18)
     */
    static void scanInternetApps(InternetAppScanner scanner, TrafficHandler handler) {
        List<SoftEntity> apps = new ArrayList<>();
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = ProcessUtils.getRunningProcesses(AppContext.getContext());
        // Records whether the last loop pass has already sent the result. The own-package continue
        // skips that pass's message, so if this app is the last process, or the process list is
        // empty, the block after the loop still delivers the list exactly once.
        boolean resultSent = false;
        for (int index = 0; index < processes.size(); index++) {
            ActivityManager.RunningAppProcessInfo info = processes.get(index);
            // The process name serves as the package name for both the permission check and the
            // package lookup. A process whose name is not an installed package throws
            // NameNotFoundException, which is logged, and the loop moves on.
            if (packageManager.checkPermission("android.permission.INTERNET", info.processName) == PackageManager.PERMISSION_GRANTED) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(info.processName, 0);
                    if (AppContext.getContext().getPackageName().equals(info.processName)) {
                        continue;
                    }
                    // Apps whose APK path starts with /system are left out of the result.
                    if (!packageInfo.applicationInfo.sourceDir.startsWith("/system")) {
                        SoftEntity entity = new SoftEntity();
                        entity.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                        entity.packageName = info.processName;
                        entity.iconKey = ImageLoader.packageIconKey(info.processName);
                        apps.add(entity);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Each process costs at least 50 ms, so 40 processes take about two seconds.
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = handler.obtainMessage();
            message.what = 17;
            // Integer percent of processes done: with 4 processes, indexes 0 to 2 send 0, 25 and
            // 50. Index 3 is replaced by the result message, so 100 is never sent.
            message.obj = index * 100 / processes.size();
            if (index == processes.size() - 1) {
                message.what = 18;
                message.obj = apps;
                resultSent = true;
            }
            message.sendToTarget();
        }
        if (!resultSent) {
            Message message = handler.obtainMessage();
            message.what = 18;
            message.obj = apps;
            message.sendToTarget();
        }
    }

    public final void cancel() {
        task.cancel(true);
    }
}
