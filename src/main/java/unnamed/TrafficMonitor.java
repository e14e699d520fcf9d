/*
 * Schedules the repeating snapshot alarm. For the file-based path used before Android M, it also
 * writes and runs a shell script that copies the kernel traffic tables into the cache directory.
 * snapEquipAndAppNet2 depends on writeSnapScript having created snap.sh, and it records the
 * resulting file paths in both DAOs for TrafficSnapshotHelper to read later.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

public class TrafficMonitor {

    private static final String TAG = TrafficMonitor.class.getSimpleName();
    /**
     * Set by snapEquipAndAppNet2. While it is true, TrafficSnapshotHelper.takeSnapshot skips its
     * pre-Marshmallow file read and returns an empty record.
     */
    static boolean isSnapping;

    public static void schedule(long heartbeat, long interval) {
        Context context = AppHolder.getContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createSnapshotIntent(context);
        if (pi != null) {
            // The alarm first fires heartbeat ms from now, then every interval ms, and wakes the
            // device. Nothing is scheduled when no PendingIntent could be built.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + heartbeat, interval, pi);
        }
    }

    private static PendingIntent createSnapshotIntent(Context context) {

        PendingIntent pi = null;

        // Returns null unless the "traffic" module provides a target class. The intent starts that
        // class as a service with the action "traffic_update_event".
        Module module = ModuleRegistryHolder.getRegistry().getModule("traffic");
        if (module instanceof ClassProvider) {
            Class<?> cls = ((ClassProvider) module).getTargetClass();
            Intent i = new Intent(context, cls);
            i.setAction("traffic_update_event");
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before the new one
            // is made.
            pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

        }

        return pi;

    }

    public static void prepareSnapshotIntent() {
        // The PendingIntent is discarded, so the call's only effect is that of
        // FLAG_CANCEL_CURRENT.
        createSnapshotIntent(AppHolder.getContext());
    }

    public static void writeSnapScript() {
        try {
            String cacheDir = AppHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
            File shell = new File(cacheDir + "snap.sh");

            if (!shell.exists()) {
                shell.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(shell);
            StringBuilder sb = new StringBuilder();

            String sh = "sh";
            File file = new File("/system/bin/sh");
            if (file.exists()) {
                sh = "/system/bin/sh";
            }

            // The script copies both tables into app-$1 and equip-$1 in the cache directory, where
            // $1 is its first argument. It uses /system/bin/sh when present and falls back to a
            // plain sh.
            sb.append("#!").append(sh).append("\n\n")
                    .append("cat ").append("/proc/net/xt_qtaguid/stats").append(">").append(cacheDir).append("app-$1 \n")
                    .append("cat ").append("/proc/net/xt_qtaguid/iface_stat_fmt").append(">").append(cacheDir).append("equip-$1 \n");

            fos.write(sb.toString().getBytes());
            fos.flush();
            fos.close();

            // Marks the script executable. Any failure in this method is only printed.
            Runtime.getRuntime().exec("chmod 755 " + shell.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void snapEquipAndAppNet2() {
        Logger2.debug(TAG, "snapEquipAndAppNet()");
        isSnapping = true;
        long time = System.currentTimeMillis();
        String cacheDir = AppHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
        String outPathApp = cacheDir + "app-" + time;
        String outPathEquip = cacheDir + "equip-" + time;
        String shell = cacheDir + "snap.sh";

        try {
            // The timestamp becomes the script's argument, so the output names match outPathApp
            // and outPathEquip. exec returns once the process starts, without waiting for the
            // copies to finish.
            Runtime.getRuntime().exec(shell + " " + time);

            AppTrafficDao2.getInstance().setLastTime(time);
            AppTrafficDao2.getInstance().setSnapPath(outPathApp);
            EquipTrafficDao.getInstance().setLastTime(time);
            EquipTrafficDao.getInstance().setSnapPath(outPathEquip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
