/*
 * Reads the services and activities an APK file on disk declares, without installing it, by asking
 * the package manager to parse the archive.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApkUtils2 {


    /**
     * 根据文件路径拿到一个内存中apk PackageInfo对象
     *
     * @param context
     * @param filePath apk文件目录
     * @return PackageInfo or null
     */
    public static PackageInfo getApkPackageInfo(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Any exception is printed and swallowed, so the caller must check for a null result.
            info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SERVICES
                    | PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
