/*
 * Checks Build.MANUFACTURER for a case-sensitive substring match. A null or empty manufacturer
 * returns false before any contains call is made.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class ManufacturerUtils {
    public static boolean isMeizuOrHtc() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && (manufacturer.contains("Meizu") || manufacturer.contains("HTC"));
    }

    public static boolean isHtc() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("HTC");
    }
}
