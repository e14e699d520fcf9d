package com.soldabex.safe.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 插件页面委托接口
 */

public interface ViewDelegate {

    /**
     * 根据LayoutInflater创建页面的{@link android.view.View}。
     *
     * @param inflater {@link android.view.LayoutInflater}
     * @return 页面布局的View
     */
    View create(LayoutInflater inflater);

    /**
     * 清理对{@link android.view.View}的引用，防止内存泄露。
     */
    void destroy();

    /**
     * 返回委托页面所对应布局的{@link android.view.View}。
     *
     * @return 委托页面的{@link android.view.View}或者null（未创建）
     */
    View getContentView();

    /**
     * 设置附属的{@link android.content.Context}引用。
     *
     * @param context {@link android.content.Context}
     */
    void setAttachedContext(Context context);

}
