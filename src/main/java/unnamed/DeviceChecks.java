/*
 * Static checks on Build.MANUFACTURER and Build.MODEL, compared without regard to case, that
 * choose a device-specific guide.
 */
package unnamed;

import android.os.Build;

/**
 * Phone makers and models that need their own setting guide.
 */
public final class DeviceChecks {
    private DeviceChecks() {}

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppoR9m() {
        // Spaces are removed and the text is upper-cased before the suffix test, so a model "R9 m"
        // becomes "R9M" and matches.
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && Build.MODEL.replace(" ", "").toUpperCase().endsWith("R9M");
    }
}
