/*
 * Chooses the first fragment the app shows. It reads the ModuleClasses registered in
 * ModuleClassesHolder, inflates the skin's splash layout and sets the status-bar colour. When
 * AppSettings.isLaunching reports a launch, it records the install time and version code and shows
 * the detail fragment; otherwise it shows the main fragment.
 */
package com.soldabex.safe.home.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.exception.GuardIllegalArgumentException;

import unnamed.AppHolder;
import unnamed.AppSettings;
import unnamed.ModuleClasses;
import unnamed.ModuleClassesHolder;
import unnamed.SkinManager;
import unnamed.ToolbarFragment;

/**
 * 应用启动Activity.
 *
 */
public class HomeLauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ModuleClasses launcher = ModuleClassesHolder.getInstance().moduleClasses;
        // Fails fast if the module classes were not registered before this activity starts.
        if (launcher == null) {
            throw new GuardIllegalArgumentException("launcher must not be null");
        }
        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("home_splash"));
        setStatusBarColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColorId("guide_title"));
        // The install time and version code are saved before the fragment is shown, so they are
        // already stored when the detail fragment starts.
        if (AppSettings.isLaunching()) {
            AppSettings.setInstallTime(System.currentTimeMillis());
            AppSettings.saveVersionCode();
            showFragment(launcher.getDetailClass());
        } else {
            showFragment(launcher.getMainClass());
        }
    }


    /**
     * 显示指定的Fragment.
     */
    private void showFragment(Class<? extends ToolbarFragment> fragment) {
        // Replaces whatever currently fills layout_root with a new instance of the given class,
        // created by class name with no arguments. commit schedules the change rather than running
        // it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("layout_root"),
                Fragment.instantiate(this, fragment.getName())).commit();
    }
}
