/*
 * Hosts a tabbed screen whose ViewPager pages come from CellularManagerPagerAdapter2, with a
 * TabLayout that mirrors those pages. The title and toolbar icons are looked up from the current
 * skin on each call. When the view is created, an optional "index" argument picks the starting
 * tab. The first time the fragment becomes visible it records a statistics hit and sends a
 * registry command. On destroy it posts an event on the shared event bus.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;

public class CellularManagerFragment5 extends ToolbarFragment<CellularManagerDelegate2, DataBinder> {

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("tp_title");
    }

    @Override
    public final boolean isToolbarEnabled() {
        return super.isToolbarEnabled();
    }

    @Override
    public final boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public final boolean isCacheEnabled() {
        return true;
    }

    @Override
    public final Drawable getRightIcon() {
        if (BuildFlags.featureS) {
            return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
        }
        return super.getRightIcon();
    }

    @Override
    public final Drawable getToolbarIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_ic_settings");
    }

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        StatisticsType.TpSafe_set.hit();
        ModuleRegistryHolder.getRegistry().handleCommand(getActivity(), "tp_safe", 1136);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts on the first tab when there are no arguments, and also when the bundle has no
        // "index" key, since getInt then yields 0.
        int index = 0;
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
        }

        CellularManagerDelegate2 delegate = this.delegate;
        ViewPager vp_cellular_manager = (ViewPager) delegate.get(SkinResources.getId("vp_cellular_manager"));
        CellularManagerPagerAdapter2 adapter = new CellularManagerPagerAdapter2(( AppCompatActivity) delegate.getAttachedContext());
        vp_cellular_manager.setAdapter(adapter);
        TabLayout topTabLayout = (TabLayout) delegate.get(SkinResources.getId("tlyt_cellular_manager"));
        // The tabs are built from the adapter's page titles, so the adapter is set on the pager
        // before the TabLayout is linked to it.
        topTabLayout.setupWithViewPager(vp_cellular_manager);
        // ViewPager clamps an out-of-range index, so index 5 with two pages shows page 1.
        vp_cellular_manager.setCurrentItem(index);
    }

    @Override
    protected final Class<CellularManagerDelegate2> getDelegateClass() {
        return CellularManagerDelegate2.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event event = new Event("call_guard_fragment_ui");
        EventBusHolder.getInstance().post(event);
    }
}
