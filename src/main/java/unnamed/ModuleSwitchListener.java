/*
 * Red-dot event receiver for HomeModuleTabFragment. It maps the event identifier to a
 * HomeShowModules value and sets the visibility of every red dot tagged with that module.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.soldabex.safe.home.main.master.current.HomeShowModules;

final class ModuleSwitchListener implements RedDotChangeListener {
    final HomeModuleTabFragment outer;

    ModuleSwitchListener(HomeModuleTabFragment outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void onRedDotChanged(String identifier, boolean visible) {
        HomeShowModules show = HomeShowModules.getModuleByModuleName(identifier);
        // 遍历所有的模块显示，找到 有此红点的信息，再修改他们的 红点是否显示！

        for (ImageView view : outer.redDotViews) {
            HomeShowModules current = (HomeShowModules) view.getTag();
            // Untagged dots, which belong to slots with no bound module, never match and keep
            // their visibility.
            if (current == null || current != show) {
                continue;
            } else {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }


}
