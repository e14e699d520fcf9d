/*
 * Shows a tabbed pager of recharge pages and opens it on the page index passed in the fragment
 * arguments. The layout delegate finds the views and gets the activity as its context. Once the
 * pager, its adapter and the tabs are wired together, the delegate also listens for page changes.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

public class CellularManagerFragment3 extends BindableFragment<ManagerLayoutDelegate, DataBinder> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ManagerLayoutDelegate delegate = this.viewDelegate;
        // A missing key gives 0, the first page; the arguments bundle itself must exist.
        int position = getArguments().getInt("position");
        delegate.context = getActivity();
        ViewPager vp = (ViewPager) delegate.get(delegate.getProxy().getId("vp_cellular_manager"));
        vp.setAdapter(new RechargePagerAdapter((AppCompatActivity) delegate.getAttachedContext()));
        TabLayout tl = (TabLayout) delegate.get(delegate.getProxy().getId("tlyt_cellular_manager"));
        tl.setupWithViewPager(vp);
        vp.setCurrentItem(position);
        vp.addOnPageChangeListener(delegate);
    }

    @Override
    protected final Class<ManagerLayoutDelegate> getDelegateClass() {
        return ManagerLayoutDelegate.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        return super.createDataBinder();
    }
}
