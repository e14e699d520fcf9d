/*
 * Name-based access to the current skin's resources. Callers pass a resource name, sometimes with
 * an R2 type, and get back an id, a value, an inflated view or a styled attribute set. Many
 * methods are alternative names for the same lookup, grouped by what they return. The
 * Context-style getters at the end expose the skin's assets, resources, theme and class loader.
 */
package com.soldabex.safe.theme.skin;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 皮肤资源代理：按名称查找当前皮肤的资源（布局、控件id、字符串、颜色、图片等）。
 * 同一操作的别名方法都交给一个主方法处理。
 */
public interface SkinProxy {

    /**
     * 资源类型，toString()即Android资源类型名
     */
    enum R2 {
        layout, id, string, array, color, drawable, mipmap, dimen, style, styleable, raw
    }

    // ---- 资源id ----
    int getIdentifier(R2 type, String name);

    /**
     * Like getIdentifier above, this and the following methods of the group take an R2 type and a
     * resource name and return a resource id.
     */
    int getResourceId(R2 type, String name);

    int getResId(R2 type, String name);

    int getResource(R2 type, String name);

    int findResource(R2 type, String name);

    int a(R2 type, String name);

    // ---- 控件id ----
    int getId(String name);

    /**
     * Like getId above, these take only a name, so the view-id type is implied rather than passed.
     */
    int getViewId(String name);

    int getResId(String name);

    int getIdResId(String name);

    int getIdentifier(String name);

    int getIdByName(String name);

    int getResourceId(String name);

    int findId(String name);

    int a(String name);

    // ---- 布局 ----
    int getLayoutId(String name);

    /**
     * Layout ids by name; the inflate variants below turn such a name or id straight into a View.
     */
    int getLayout(String name);

    int getLayoutResId(String name);

    int getLayoutByName(String name);

    int getLayoutRes(String name);

    int findLayout(String name);

    int d(String name);

    View inflateLayout(String name);

    View inflateLayout(int layoutId);

    View inflate(String name);

    View inflate(int layoutId);

    View inflateView(String name);

    View getView(String name);

    View c(String name);

    LayoutInflater getLayoutInflater();

    LayoutInflater getInflater();

    LayoutInflater a();

    // ---- 字符串 ----
    String getString(String name);

    /**
     * String lookups by name or by id; the variants with format arguments return the formatted
     * text.
     */
    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    String getString(String name, Object... formatArgs);

    String getString(R2 type, String name);

    String getFormattedString(String name, Object... formatArgs);

    String formatString(String name, Object... formatArgs);

    String getFormattedText(String name, Object... formatArgs);

    /**
     * Takes the same arguments as the varargs formatters, but declares them as an explicit
     * Object[] parameter.
     */
    String getFormattedStringByName(String name, Object[] formatArgs);

    String getStringByName(String name);

    String getStringValue(String name);

    String getText(String name);

    String findString(String name);

    String f(String name);

    String a(String name, Object... formatArgs);

    String[] getStringArray(String name);

    String[] b(String name);

    // ---- 颜色 ----
    int getColor(String name);

    int getColorId(String name);

    int e(String name);

    // ---- 图片 ----
    Drawable getDrawable(String name);

    Drawable getMipmapDrawable(String name);

    Drawable loadDrawable(String name);

    Drawable getDrawableByName(String name);

    Drawable g(String name);

    // ---- 样式 ----
    int getStyleId(String name);

    /**
     * Reads attribute values for the named styleable. Overloads add a style id, or a default style
     * attribute and resource as in the platform call of the same name.
     */
    TypedArray obtainAttributes(AttributeSet attrs, String styleableName);

    TypedArray obtainStyledAttributes(AttributeSet attrs, String styleableName);

    TypedArray obtainStyledAttributes(int styleId, String styleableName);

    TypedArray obtainStyledAttributes(AttributeSet attrs, String styleableName, int defStyleAttr, int defStyleRes);

    int getStyleableIndex(String name);

    int getStyleableId(String name);

    // ---- 尺寸 ----
    float getDimension(String name);

    /**
     * Named dimensions as whole pixels, either offset or rounded size, following the platform
     * Resources methods of the same names.
     */
    int getDimensionPixelOffset(String name);

    int getDimensionPixelSize(String name);

    // ---- Context ----
    AssetManager getAssets();

    /**
     * Context-like accessors for the skin: class loader, package name, resources and theme,
     * alongside getAssets above.
     */
    ClassLoader getClassLoader();

    String getPackageName();

    Resources getResources();

    Resources.Theme getTheme();
}
