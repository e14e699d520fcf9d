/*
 * Applies a skin, then saves its file path and package under the "theme" preferences that
 * getCurrentSkin reads on next use.
 */
package unnamed;

import android.content.Context;

public final class SkinPreferences {

    public static synchronized void saveSkinPreference(Context context, String filePath, String packageName) {
        // The skin is applied before saving, so observers are notified even while the write is
        // still pending.
        SkinManager.applySkin(context, filePath, packageName);

        // 保存到本地
        context.getApplicationContext()
                .getSharedPreferences("theme", Context.MODE_PRIVATE)
                .edit()
                .putString("file_path", filePath)
                .putString("package_name", packageName)
                .apply();
    }

}
