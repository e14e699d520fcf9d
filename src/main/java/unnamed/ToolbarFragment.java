/*
 * Base fragment whose overridable hooks describe the toolbar and behaviour a hosting container may
 * apply. Title and icons default to null, toolbar color and more icon come from the current skin,
 * caching is off, and toolbar and animations are on. setToolbarColor and closeSelf act on the host
 * activity directly and do nothing when the fragment is detached.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;
import com.soldabex.safe.common.activity.LaunchFrame;
import com.soldabex.safe.component.ui.ToolBar;

/**
 * 基础Fragment框架,带Tool Bar
 */
public abstract class ToolbarFragment<T extends ViewDelegate, D extends DataBinder>
        extends BindableFragment<T, D> {

    /**
     * 获取当前的标题设置
     */
    @Nullable
    public String getTitle() {
        return null;
    }

    /**
     * 获取当前的ToolNar左按钮参数
     *
     * @return 返回Drawable，可在本处做自定义处理
     */
    public Drawable getLeftIcon() {
        return null;
    }

    /**
     * 获取当前ToolNar右按钮参数
     *
     * @return 返回Drawable，可在本处做自定义处理
     */
    public Drawable getRightIcon() {
        return null;
    }

    /**
     * 获取Toolbar默认颜色
     */
    public int getToolbarColor() {
        // Resolved from the skin on each call, so a skin change is reflected the next time this is
        // read.
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_toolbar_color");
    }

    /**
     * 获取Toolbar默认的更多图标
     */
    public Drawable getToolbarIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_ic_more");
    }


    /**
     * 是否允许缓存
     *
     * @return 默认false，即不允许缓存
     */
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * 处理visible改变事件
     */
    public void onVisibleChange() {
    }

    /**
     * 处理第一次visible事件
     */
    public void onFirstVisible() {
    }

    /**
     * 是否启用ToolBar
     *
     * @return 默认为true
     */
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * 设置颜色
     */
    public final void setToolbarColor(int color) {
        FragmentActivity ac = getActivity();
        // Only hosts implementing LaunchFrame expose a ToolBar; with any other host, or before
        // attachment, the color change is skipped.
        if (ac != null && ac instanceof LaunchFrame) {
            ToolBar toolBar = ((LaunchFrame) ac).getToolBar();
            if (null != toolBar) {
                toolBar.setBackgroundColor(color);
            }
        }
    }


    /**
     * 关闭Fragment所在的Activity
     */
    public void closeSelf() {
        // Finishes the whole hosting Activity, not just this fragment.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 是否允许Activity动画
     *
     * @return true表示允许，默认为true
     */
    public boolean isAnimationEnabled() {
        return true;
    }
}
