/*
 * Tap handler of a home-grid cell. With no module data it shows the will-support toast. A flag
 * other than -1 opens the module through the module registry on the top activity. A flag of -1
 * activates a matching plugin and may show the floating view.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.soldabex.safe.home.main.unicom.current.HomeShowModules;
import com.soldabex.safe.module.redpaper.RedPaperFloatingView;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * Handles a tap on one module cell of the home grid.
 */
final class ModuleClickListener2 implements View.OnClickListener {
    ModuleClickListener2(HomeAdapter adapter, HomeShowModules modules) {
        this.adapter = adapter;
        this.modules = modules;
    }

    @Override
    public final void onClick(View view) {
        if(this.modules == null) {
            ToastUtils.showWillSupportToast();
        } else if(this.modules.getModuleFlag() != -1) {
            // An unavailable module is ignored without any toast, unlike missing module data.
            if(ModuleRegistryHolder.getRegistry().isAvailable(this.modules.getModuleName())) {
                // The registry opens the module by name and flag, in the activity on top of the
                // stack.
                ModuleRegistryHolder.getRegistry().open(ActivityStack.getInstance().getTopActivity(), this.modules.getModuleName(), this.modules.getModuleFlag());
            }

        } else {
            // A flag of -1 means a plugin, found by its display name in the current locale.
            PluginEntry pluginEntry = PluginRegistryHolder.getRegistry().findByName(AppHolder.getContext().getResources().getString(this.modules.getNameResource()));
            if(pluginEntry != null) {
                // The plugin is activated with the application context, not with the tapped view's
                // activity.
                pluginEntry.activate(AppHolder.getContext());
                // When the floating setting is on, the floating view is shown and the screen size
                // is recorded. The logos are set only while the view is not already showing.
                if(AppSettings.isFloatingOpen()) {
                    RedPaperFloatingView redPaperView = RedPaperFloatingView.getInstance(AppHolder.getContext());
                    // 0 is View.VISIBLE; the static floatingView is made visible before the screen
                    // size is read.
                    RedPaperFloatingView.floatingView.setVisibility(0);
                    DisplayMetrics displayMetrics = redPaperView.getResources().getDisplayMetrics();
                    RedPaperFloatingView.screenWidth = displayMetrics.widthPixels;
                    RedPaperFloatingView.screenHeight = displayMetrics.heightPixels;
                    if(!RedPaperFloatingView.isShowing) {
                        // Both logos get the same drawable, resolved by name from the current
                        // skin's resources.
                        redPaperView.rightLogo.setImageResource(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable, "red_ic_luncher"));
                        redPaperView.leftLogo.setImageResource(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable, "red_ic_luncher"));
                    }
                    RedPaperFloatingView.show();
                }
            } else {
                // When no plugin has that name, the same toast is shown as for missing module
                // data.
                ToastUtils.showWillSupportToast();
            }

        }
    }

    final HomeAdapter adapter;
    final HomeShowModules modules;
}
