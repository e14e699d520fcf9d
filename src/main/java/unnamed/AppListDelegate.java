/*
 * Builds the app-list screen. initList looks up the views by skin resource id and gives the
 * RecyclerView a linear layout, a divider and a LockedAppAdapter. showApps later refills the
 * adapter's entries with a sorted copy of the given list, or reveals the empty view. The empty
 * view comes from a ViewStub that is inflated on first use and afterwards only toggled between
 * visible and gone. initList has to run before showApps, setRefreshing or showEmptyView, because
 * they use fields it sets.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListDelegate extends BaseViewDelegate {
	/**
	 * Null until showEmptyView first inflates the stub; showApps checks it for null before hiding
	 * it.
	 */
	private RelativeLayout emptyView;
	private UISwipeRefreshLayout refreshLayout;
	protected LockedAppAdapter    adapter;
	private ViewStub              emptyStub;
	protected List<AppLockEntry> apps;
	
	
	@Override
	public int getLayoutId() {
		return SkinResources.getLayoutId("al_main_layout");
	}
	
	public void initList() {
		emptyStub = (ViewStub) get(SkinResources.getId("al_no_content_vs"));
		refreshLayout = (UISwipeRefreshLayout) get(SkinResources.getId("al_main_refresh_layout"));
		
		
		
		RecyclerView appsList = (RecyclerView) get(SkinResources.getId("al_apps_list_rv"));
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getAttachedContext());
		appsList.setLayoutManager(linearLayoutManager);
		appsList.setHasFixedSize(true);
		appsList.addItemDecoration(new LinearDividerDecoration());
		apps = new ArrayList<AppLockEntry>();
		// The adapter starts over an empty list; showApps fills it later through adapter.entries.
		adapter = new LockedAppAdapter(apps, this);
		appsList.setAdapter(adapter);
	}
	
	public final void setRefreshing (boolean refresh) {
		// The spinner and the pull gesture both follow the flag, so passing false stops the
		// spinner and also turns off pull-to-refresh.
		refreshLayout.setRefreshing(refresh);
		refreshLayout.setEnabled(refresh);
	}
	
	/**
	 * 显示所有app.
	 */
	public final void showApps(List<AppLockEntry> apps) {
		// An empty list leaves the adapter's current entries untouched and only shows the empty
		// view.
		if (apps.size() > 0) {
			final LockedAppAdapter adapter = this.adapter;
			adapter.entries.clear();
			adapter.entries.addAll(apps);
			// Sorting uses AppLockEntry's natural order, so the shown order does not depend on the
			// order of the given list.
			Collections.sort(adapter.entries);
			adapter.notifyDataSetChanged();
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			showEmptyView();
		}
		// Runs on both branches, so every finished load ends the refresh state.
		setRefreshing(false);
	}
	
	/**
	 * 显示没有内容.
	 */
	final void showEmptyView() {
		// ViewStub.inflate can only succeed once, so later calls reuse the inflated layout and
		// just make it visible again.
		if (emptyView == null) {
			emptyView = (RelativeLayout) emptyStub.inflate();
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
