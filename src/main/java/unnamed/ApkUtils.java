/*
 * Static helpers for package work. They check whether a package is installed, uninstall user apps
 * through PackageUtils, and open an APK file with the system installer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.soldabex.safe.module.softmanager.SoftEntity;

import java.io.File;

public final class ApkUtils {

    public static String installerPackage;

    static {
        // installerPackage is set once at class load from the SDK level: one package name below
        // Android M, the other from M on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            installerPackage = "com.android.packageinstaller";
        } else {
            installerPackage = "com.google.android.packageinstaller";
        }

    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isSysInstalled = false;
        try {
            // getPackageInfo throws when the package is absent, and any exception here is read as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            isSysInstalled = true;
        } catch (Exception e) {
            isSysInstalled = false;
        }

        return isSysInstalled;
    }

    public static void uninstallApp(Context context, SoftEntity softEntity) {
        // Only entries with isUserFlag are passed to PackageUtils; any other entry just gets a
        // short toast.
        if (softEntity.isUserFlag) {
            PackageUtils.uninstallPackage(context, softEntity.packageName);
        } else {
            Toast.makeText(context, SkinManager.getCurrentSkin(
                    AppContext.getContext()).getString("soft_manager_system_cannot_uninstall"),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void uninstallPackage(Context context, String packageName) {
        PackageUtils.uninstallPackage(context, packageName);
    }

    public static void installApkFile(Context context, SoftEntity softEntity){
        File file = new File(softEntity.appPath);
        // Nothing happens when the path does not exist or names a directory. Otherwise ACTION_VIEW
        // with the APK MIME type hands the file to the installer, and NEW_TASK lets a non-activity
        // Context start it.
        if (file != null && file.exists() && file.isFile()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
