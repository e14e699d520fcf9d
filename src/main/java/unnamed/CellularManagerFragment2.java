/*
 * Hosts a tabbed cellular manager screen. onViewCreated wires a ViewPager and a TabLayout through
 * the binder delegate, opens the page named by the "position" argument and records it as visited.
 * onDestroy then sends one icon message for each recorded page index 0, 1 or 2.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

public class CellularManagerFragment2 extends BindableFragment<CellularManagerBinder, DataBinder> {
	@Override
	protected Class<CellularManagerBinder> getDelegateClass() {
		return CellularManagerBinder.class;
	}

	@Override
	public DataBinder createDataBinder() {
		return super.createDataBinder();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CellularManagerBinder binder = this.delegate;
		Bundle arguments = getArguments();
		// The arguments must carry a "position" int, and getInt returns 0 when the key is absent.
		int position = arguments.getInt("position");
		ViewPager viewPager = (ViewPager) binder.get(binder.getProxy().getId("vp_cellular_manager"));
		viewPager.setAdapter(new CellularManagerPagerAdapter2((AppCompatActivity) binder.getAttachedContext()));
		TabLayout tabLayout = (TabLayout) binder.get(binder.getProxy().getId("tlyt_cellular_manager"));
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(position);
		// The listener is added after setCurrentItem, so the binder's page callbacks do not see
		// the initial page. The add below records that page instead.
		viewPager.addOnPageChangeListener(binder);
		binder.visitedPages.add(position);
	}

	@Override
	public void onDestroy() {
		if ((this.delegate != null)) {
			CellularManagerBinder binder = this.delegate;
			if ((binder.visitedPages != null) && (binder.visitedPages.size() != 0)) {
				// Each visited index from 0 to 2 maps to its own icon tag, which is sent with -1.
				// Indexes outside 0 to 2 send nothing.
				for (int pageIndex : binder.visitedPages) {
					if (pageIndex == 0) {
						IconMessages.sendIconMessageWithAltMode("tp_safe_call", -1);
					} else if (pageIndex == 1) {
						IconMessages.sendIconMessageWithAltMode("tp_safe_sms", -1);
					} else if (pageIndex == 2) {
						IconMessages.sendIconMessageWithAltMode("tp_safe_surf", -1);
					}
				}
			}
		}
		super.onDestroy();
	}
}
