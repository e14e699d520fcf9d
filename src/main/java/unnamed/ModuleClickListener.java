/*
 * Click handler for one home-grid slot, created per bound slot by HomeModuleTabFragment with that
 * slot's module and red dot.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.soldabex.safe.home.main.master.current.HomeShowModules;

final class ModuleClickListener implements View.OnClickListener {

    final ImageView redDot;
    final HomeShowModules module;
    final HomeModuleTabFragment outer;

    ModuleClickListener(final HomeModuleTabFragment outer, final HomeShowModules module, final ImageView redDot) {
        super();
        this.outer = outer;
        this.module = module;
        this.redDot = redDot;
    }

    @Override
    public final void onClick(View view) {
        // 验证模块信息。
        if (module != null) { //有效 那么跳转。

            // 这里要验证模块的 功能是否有效的，
            if (module.getModuleFlag() != -1 && ModuleRegistryHolder.getRegistry().isModuleAvailable(module.getModuleName())) {
                // getActivity() returns null once the fragment is detached, and that value is
                // passed to the registry as is.
                ModuleRegistryHolder.getRegistry().openModule(outer.getActivity(), module.getModuleName(), module.getModuleFlag());

            }
        } else {
            ToastUtils.showWillSupportToast();
        }
    }
}
