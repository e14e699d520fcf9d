/*
 * Screen size, unit conversion and status bar height helpers based on the system DisplayMetrics,
 * so values describe the device rather than a given context's configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    private static final String TAG = ScreenUtils.class.getSimpleName();

    /**
     * get widthPixels
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * get heightPixels
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * dp转像素int
     */
    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.625 is 26.25, plus
        // 0.5 is 26.75, cast to 26.
        return (int)(scale * dp + 0.5);
    }

    /**
     * sp转像素int
     */
    public static int spToPx(float sp) {
        float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int)(scale * sp + 0.5);
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Falls back to 25dp when the dimen is missing or not positive.
        if (result <= 0) {
            result = dpToPx(25);
        }
        return result;
    }

}
