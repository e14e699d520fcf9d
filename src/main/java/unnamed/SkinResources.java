/*
 * Static shortcuts into the current skin. Every call fetches the SkinProxy from SkinManager for
 * the context from AppHolder.getContext() and delegates the lookup by resource name. Nothing is
 * cached here, so each lookup asks SkinManager again.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * 按名称查找当前皮肤的资源（静态入口）
 */
public final class SkinResources {

    private SkinResources() {
    }

    public static SkinProxy from(Context context) {
        return SkinManager.getCurrentSkin(context);
    }

    private static SkinProxy skin() {
        return from(AppHolder.getContext());
    }

    public static int getId(String name) {
        return skin().getId(name);
    }

    public static int getLayoutId(String name) {
        return skin().getLayoutId(name);
    }

    /**
     * String and drawable ids go through getIdentifier with the resource type, while getId and
     * getLayoutId use their own proxy methods.
     */
    public static int getStringId(String name) {
        return skin().getIdentifier(SkinProxy.R2.string, name);
    }

    public static int getDrawableId(String name) {
        return skin().getIdentifier(SkinProxy.R2.drawable, name);
    }

    public static String getString(String name) {
        return skin().getString(name);
    }

    /**
     * 颜色值（非资源id）
     */
    public static int getColorId(String name) {
        return skin().getColor(name);
    }

    public static Drawable getDrawable(String name) {
        return skin().getDrawable(name);
    }
}
