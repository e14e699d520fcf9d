/*
 * Builds a tabbed pager screen: it reads the starting page from the "position" argument, gives the
 * view delegate its context and input field, attaches a CellularPagerAdapter to the ViewPager,
 * links the TabLayout to that pager and registers the delegate as the page change listener. The
 * delegate's fields are assigned before the listener is added because its onPageSelected reads
 * them.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;

public class CellularManagerFragment4 extends BindableFragment<CellularManagerViewDelegate, DataBinder> {

	@Override
	public final DataBinder createDataBinder() {
		return super.createDataBinder();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CellularManagerViewDelegate delegate = viewDelegate;
		// getArguments() must be non-null here; a missing "position" key yields page 0.
		int position = this.getArguments().getInt("position");
		delegate.context = this.getActivity();
		ViewPager pager = (ViewPager) delegate.get(delegate.getProxy().getResourceId("vp_cellular_manager"));
		delegate.inputField = (EditText) delegate.get(delegate.getProxy().getResourceId("et_input_test"));
		CellularPagerAdapter adapter = new CellularPagerAdapter((AppCompatActivity) delegate.getAttachedContext());
		pager.setAdapter(adapter);
		TabLayout layout = (TabLayout) delegate.get(delegate.getProxy().getResourceId("tlyt_cellular_manager"));
		layout.setupWithViewPager(pager);
		// The page is selected before the listener is registered, so this initial selection never
		// reaches onPageSelected.
		pager.setCurrentItem(position);
		pager.addOnPageChangeListener(delegate);
	}

	@Override
	protected final Class<CellularManagerViewDelegate> getDelegateClass() {
		return CellularManagerViewDelegate.class;
	}

}
