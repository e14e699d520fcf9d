/*
 * Builds the cellular manager screen once its view exists: a ViewPager of traffic pages with a
 * TabLayout bound to it. Both view ids are looked up by name through the delegate's proxy. The
 * tabs are bound only after the pager has its adapter, so they take their titles from it.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class CellularManagerFragment extends BindableFragment<CellularManagerDelegate, com.soldabex.safe.base.databind.DataBinder> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CellularManagerDelegate manager = (CellularManagerDelegate) delegate;
        Bundle arg = getArguments();
        int showTab = 0;
        boolean focusAddrMgrTab = false;
        if (arg != null) {
            showTab = arg.getInt("show_tab");
        }

        // Only show_tab 1 asks for the address page; when there are no arguments the value stays
        // 0.
        if (showTab == 1) {
            focusAddrMgrTab = true;
        }

        int resId = manager.getProxy().getIdByName("vp_cellular_manager");
        ViewPager pager = manager.get(resId);
        pager.setAdapter(
                new CellularManagerPagerAdapter((AppCompatActivity) manager.getAttachedContext(), focusAddrMgrTab));

        resId = manager.getProxy().getIdByName("tlyt_cellular_manager");
        TabLayout tabLayout = manager.get(resId);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected final Class<CellularManagerDelegate> getDelegateClass() {
        return CellularManagerDelegate.class;
    }
}
