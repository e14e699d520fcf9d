/*
 * Static forwarder: each call goes unchanged to ScreenUtils, so results match ScreenUtils exactly;
 * the private constructor prevents instances.
 */
package unnamed;

/**
 * Screen size and dp conversion, as ScreenUtils computes them.
 */
public final class DensityUtil {
    private DensityUtil() {}

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }
}
