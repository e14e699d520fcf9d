/*
 * Reports the active skin as 2 or 3 for two exact package names stored under package_name in the
 * theme preferences, and as 1 otherwise, including when the entry is unset. Each call re-reads the
 * preference, and the single instance is created on first use.
 */
package unnamed;

/**
 * 类SkinThemeHelper的用途：主题类型
 */

public final class SkinThemeHelper {
    public static SkinThemeHelper instance = null;
    private String packageName;

    public static SkinThemeHelper getInstance() {
        if(SkinThemeHelper.instance == null) {
            SkinThemeHelper.instance = new SkinThemeHelper();
        }

        return SkinThemeHelper.instance;
    }

    public final int getSkinType() {
        packageName = AppHolder.getContext().getSharedPreferences("theme", 0).getString("package_name", "");
        return packageName.equals("com.soldabex.safe.skincool")?2:packageName.equals("com.soldabex.safe.skinsimple")?3:1;
    }
}
