/*
 * Resolves ids and strings by name through the current skin instead of through compile-time ids.
 * Each call asks SkinManager for the skin that belongs to the attached context, or to AppHolder's
 * application context when nothing is attached. It then passes the resolved ids to the int-based
 * get, setOnClickListener and toast methods inherited from BasePluginViewDelegate.
 */
package com.soldabex.safe.base.view;

import android.content.Context;
import android.view.View;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.SkinManager;
import unnamed.ThemeProvider;

/**
 * 页面委托基类：在BasePluginViewDelegate的基础上，布局、控件和字符串都按名称通过当前皮肤查找。
 */
public class BaseViewDelegate extends BasePluginViewDelegate {

    public BaseViewDelegate() {
    }

    /**
     * 当前皮肤；未附属Context时用Application Context
     */
    public SkinProxy getProxy() {
        // No skin is cached here; each lookup asks SkinManager again.
        return SkinManager.getCurrentSkin(getSkinContext());
    }

    public ThemeProvider getProvider() {
        return SkinManager.getThemeHolder(getSkinContext());
    }

    private Context getSkinContext() {
        Context context = getAttachedContext();
        return context != null ? context : AppHolder.getContext();
    }

    /**
     * 按控件id名称查找View
     */
    public <T extends View> T get(String name) {
        return get(getProxy().getId(name));
    }

    public int getViewId(String name) {
        return getProxy().getId(name);
    }

    public int getResourceId(String name) {
        return getProxy().getId(name);
    }

    public void setOnClickListener(View.OnClickListener l, String... names) {
        // A null array does nothing; otherwise each name is resolved in order and all the ids are
        // passed on in one call.
        if (names != null) {
            int[] ids = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                ids[i] = getProxy().getId(names[i]);
            }
            setOnClickListener(l, ids);
        }
    }

    /**
     * 按字符串名称弹出提示，args为格式化参数
     */
    public void toastStringRef(String stringName, Object... args) {
        // The string is looked up by name and formatted through the skin before toast shows it.
        toast(getProxy().getFormattedString(stringName, args));
    }
}
