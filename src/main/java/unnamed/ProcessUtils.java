/*
 * Lists running processes and the launchable apps among them. From API 22 it walks numeric /proc
 * directories through AndroidAppProcess; below that it asks ActivityManager. Both paths return
 * RunningAppProcessInfo, so callers see one type either way. readProcessName prefers the runtime's
 * own name for this process, then falls back to ProcessInfo's /proc reading.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessUtils {
    /**
     * Gates both log and the read-error logging in listProcesses.
     */
    private static boolean debugEnabled;

    public static void log(String message, Object... args) {
        if (debugEnabled) {
            // Formatting only runs with arguments, so a message holding a literal % passes through
            // unchanged when none are given.
            if (args.length != 0) {
                message = String.format(message, args);
            }

            Log.d("AndroidProcesses", message);
        }
    }

    private static List<AndroidAppProcess> listProcesses() {
        List<AndroidAppProcess> runningProcesses = new ArrayList();
        File[] processDirs = (new File("/proc")).listFiles();
        File[] dirs = processDirs;
        int dirCount = processDirs.length;
        for(int index = 0; index < dirCount; ++index) {
            File processDir = dirs[index];
            if(processDir.isDirectory()) {
                int pid;
                try {
                    // Only directories named by a number are pids; entries such as self fail the
                    // parse and are skipped.
                    pid = Integer.parseInt(processDir.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    // AndroidAppProcess rejects non-app processes by throwing, and a process that
                    // exits mid-read gives an IOException; both are skipped so one bad entry does
                    // not abort the scan.
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    runningProcesses.add(process);
                } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // not an app process, skip it
                } catch (IOException e) {
                    if (debugEnabled) {
                        Log.d("AndroidProcesses", String.format("Error reading from /proc/%d.", pid), e);
                    }
                }
            }
        }
        return runningProcesses;
    }

    public static String readProcessName(int pid) {
        // The runtime knows the name of its own process (API 28+); /proc only names the VM, which
        // differs from the app process name where the app runs inside a host VM.
        if (pid == android.os.Process.myPid() && Build.VERSION.SDK_INT >= 28) {
            String ownName = android.app.Application.getProcessName();
            // A null or empty name from the runtime still falls through to the /proc reading.
            if (ownName != null && ownName.length() > 0) {
                return ownName;
            }
        }
        String procName = "";
        try {
            // An IOException here is printed and an empty string returned, so callers never see
            // the exception.
            procName = ProcessInfo.readProcessName(pid);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return procName;
    }


    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
        if (Build.VERSION.SDK_INT >= 22) {
            List<AndroidAppProcess> processes = listProcesses();
            runningProcesses = new ArrayList();
            Iterator iterator = processes.iterator();

            while (iterator.hasNext()) {
                AndroidAppProcess process = (AndroidAppProcess) iterator.next();
                // The pkgList argument is null, so these entries carry only name, pid and uid.
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(process.name, process.pid, null);
                processInfo.uid = process.uid;
                runningProcesses.add(processInfo);
            }
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On this path the list comes straight from ActivityManager and may be null.
            runningProcesses = manager.getRunningAppProcesses();
        }

        return runningProcesses;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getLaunchableProcesses(Context context) {
        int myUid = android.os.Process.myUid();
        List<ActivityManager.RunningAppProcessInfo> results = new ArrayList<ActivityManager.RunningAppProcessInfo>();

        PackageManager pm = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= 22) {
            List<AndroidAppProcess> processes = listProcesses();
            Iterator iterator = processes.iterator();

            while (iterator.hasNext()) {
                AndroidAppProcess ps = (AndroidAppProcess) iterator.next();
                // Skips this app's own uid and processes whose name has a colon, which marks a
                // secondary process such as com.example:remote; only a main process name doubles
                // as a package name.
                if (myUid == ps.uid) continue;
                if (ps.name.contains(":")) continue;
                // An app counts as launchable only when the package manager has a launcher intent
                // for its package.
                Intent intent = pm.getLaunchIntentForPackage(ps.getPackageName());
                if (intent != null) {
                    RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo(ps.name, ps.pid, null);
                    appProcess.uid = ps.uid;
                    results.add(appProcess);
                }
            }
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
            if (null != runningProcesses) {
                for (RunningAppProcessInfo ps : runningProcesses) {
                    if (myUid == ps.uid) continue;
                    // The older path uses the process name as the package name, so a null name is
                    // dropped before the lookup.
                    if (ps.processName == null) continue;
                    if (ps.processName.contains(":")) continue;
                    Intent intent = pm.getLaunchIntentForPackage(ps.processName);
                    if (intent != null) {
                        results.add(ps);
                    }
                }
            }
        }

        return results;
    }
}
