/*
 * Routes app-wide UI actions through the activity on top of ActivityStack: starting activities,
 * asking for and checking permissions, and opening the home module, plus a delayed event that
 * starts a heart SMS check. getInstance returns one shared instance, while each navigation method
 * is static.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.model.Model;
import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.home.launcher.HomeLauncherActivity;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

public final class AppNavigator implements Model {
    //获取实例
    public static AppNavigator getInstance()
    {
        // The JVM initializes the holder class on first access, so the instance is created lazily
        // and only once.
        return AppNavigatorHolder.instance;
    }

    //启动页面
    public static void startActivity(Intent intent)
    {
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
    }

    //启动页面，同startActivity
    public static void startActivity2(Intent intent)
    {
        startActivity(intent);
    }


    //schedule一次HEARTSMS
    public static void scheduleHeartSmsCheck()
    {
        // Posts a named event with no arguments, to run on a background thread after 3000 ms, that
        // is 3 seconds.
        EventBusHolder.getInstance().postDelayed(new Event("check_heart_sms", EventMode.BackgroundThread, new Object[0]), 3000L);
    }

    /**
     * 请求权限
     *
     * @param permissions 需要获取的权限
     */
    public static void requestPermissions(String[] permissions)
    {
        // The top activity must be a BaseActivity or this cast throws ClassCastException; a null
        // one passes the cast and is handled below.
        BaseActivity baseActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if( baseActivity == null || permissions == null || permissions.length == 0 )
        {
            return;
        }

        baseActivity.requestPermission(null, SkinManager.getCurrentSkin(AppHolder.getContext()).getString(R2.string,"common_perm_tips"), permissions);
    }

    /**
     * 判断是否拥有权限
     *
     * @param permissions 需要获取的权限
     */
    public static boolean hasPermissions(String[] permissions)
    {
        BaseActivity baseActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if( baseActivity == null || permissions == null || permissions.length == 0 )
        {
            return false;
        }

        return baseActivity.checkPermission(permissions);
    }


    /**
     * 打开首页模块
     */
    public static void openHome()
    {
        if (ModuleRegistryHolder.getRegistry().hasModule("home_module"))
        {
            // The module is opened from the current top activity before the launcher is finished
            // below, and that finish happens even when no home module is registered.
            ModuleRegistryHolder.getRegistry().openModule(ActivityStack.getInstance().getTopActivity(), "home_module", BootstrapRunner.flavorId);
        }
        ActivityStack.getInstance().finishActivity(HomeLauncherActivity.class);
    }
}
