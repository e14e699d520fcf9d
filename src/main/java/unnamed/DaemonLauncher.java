/*
 * Loads the native "common" library when the class loads. It launches a native daemon executable
 * that Command installs under the app's private "bin" directory, passing the package name, a
 * service class name and an id as -p, -s and -t arguments. findDaemonPids looks up processes by
 * that same executable path.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.daemon.Command;

import java.io.File;

/**
 * A daemon launcher.
 */
public class DaemonLauncher {

    private static final String TAG = DaemonLauncher.class.getSimpleName();

    static {
        try {
            // Throwable is caught, so a missing library only prints a trace instead of failing
            // class initialization.
            System.loadLibrary("common");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    DaemonLauncher() {
    }

    public static void startDaemon(final Context context, final Class<?> serviceCls, final int daemonId) {
        // Installing, exec and waitFor block, so they run on a new thread, which stays in waitFor
        // until the daemon process exits.
        Thread launchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Command.install(context, "bin", "daemon");
                String daemonPath = context.getDir("bin",0).getAbsolutePath() + File.separator +"daemon";
                StringBuilder sb = new StringBuilder();
                sb.append(daemonPath);
                sb.append(" -p ");
                sb.append(context.getPackageName());

                sb.append(" -s ");
                sb.append(serviceCls.getName());
                sb.append(" -t ");
                sb.append(daemonId);

                if (null != null) {
                    sb.append(" -a ");
                    sb.append(((Class<?>) null).getName());
                }

                try {
                    // Runtime.exec(String) splits the command on whitespace, so none of the
                    // appended parts may contain spaces.
                    Process p = Runtime.getRuntime().exec(sb.toString());
                    p.waitFor();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        launchThread.start();
    }

    public static void findDaemonPids(Context context, int[] pids) {
        String daemonPath = context.getDir("bin",0).getAbsolutePath() + File.separator + "daemon";
        Command.findPidByName(daemonPath, pids);
    }
}
