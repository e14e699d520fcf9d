/*
 * Sets up the connection page. It looks up views through the skin proxy, configures the list,
 * refresh layout and empty-state text, and adds the own row and, if needed, the system row. It can
 * replace the connections with cached users, attaches the adapter to the shared connections list,
 * and shows the offline text or starts a server-time fetch. Finally it turns on the refresh
 * indicator and starts refreshData.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.banner.BannerView;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

// 心连心View 整体view
public final class HeartConnectPageBinder implements DataBinder {
	public final void bind(HeartConnectFragment fragment, ConnectionPage connectionPage) {
		FragmentActivity fragmentActivity = fragment.getActivity();
		// The page keeps this binder as its presenter for later callbacks.
		connectionPage.presenter = this;
		// skinProxy
		SkinProxy skinProxy = SkinManager.getProxy(AppHolder.getContext());
		
		connectionPage.accountManager = HeartPreferences.getInstance();
		connectionPage.banner = (BannerView) connectionPage.get(skinProxy.getId("view_banner"));
		connectionPage.recyclerView = (RecyclerView) connectionPage.get(skinProxy.getId("rv_data_list"));
		connectionPage.refreshLayout = (SwipeRefreshLayout) connectionPage.get(skinProxy.getId("layout_refresh"));
		connectionPage.emptyText = (TextView) connectionPage.get(skinProxy.getId("tv_has_no_net"));
		connectionPage.recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
		Drawable dividerDrawable = skinProxy.getDrawable("common_recycler_view_divider");
		connectionPage.recyclerView.addItemDecoration(new LinearDividerDecoration(dividerDrawable, false, true));
		connectionPage.refreshLayout.setColorSchemeColors(skinProxy.getColor("common_swipe_refresh"));
		connectionPage.refreshLayout.setOnRefreshListener(new ConnectionRefreshListener(connectionPage));
		connectionPage.emptyText.setOnClickListener(new ConnectionEmptyClickListener(connectionPage, fragmentActivity));

		// 添加条目类型：自己、系统
		connectionPage.addTypeItem(2);
		if (!HeartPreferences.getInstance().isFirstRegister()) {
			connectionPage.addTypeItem(1);
		}

		// When the user is registered and the cached list is non-empty, it replaces connections,
		// which already hold the type rows added above. The recommendations list is only used to
		// move the items and ends empty.
		List cacheRecommendUsers = (List) FileStorage.loadObject("connectUserCache");
		if (connectionPage.accountManager.isFirstRegister() && cacheRecommendUsers != null && !cacheRecommendUsers.isEmpty()) {
			connectionPage.recommendations.addAll(cacheRecommendUsers);
			connectionPage.connections.clear();
			connectionPage.connections.addAll(connectionPage.recommendations);
			connectionPage.recommendations.clear();
		}
		

		// The adapter holds the same connections list, so later page edits show once the adapter
		// is notified.
		connectionPage.adapter = new HeartConnectAdapter(connectionPage.connections, fragmentActivity);
		connectionPage.recyclerView.setAdapter(connectionPage.adapter);
		connectionPage.recyclerView.post(new ConnectionListWidthLogger(connectionPage));
		connectionPage.recyclerView.setOnTouchListener(new ConnectionTouchBlocker(connectionPage));

		// 0 is View.VISIBLE and 8 is View.GONE. Offline, the clickable empty text appears; online,
		// it is hidden and a thread fetches the server time.
		if (!Network.isNetworkConnected(AppHolder.getContext())) {
			connectionPage.emptyText.setVisibility(0);
		} else {
			connectionPage.emptyText.setVisibility(8);
			(new Thread(new ServerTimeFetcher(connectionPage))).start();
		}
		// The refresh indicator and refreshData start whether or not the network is up.
		SwipeRefreshHelper.setRefreshingSafely(connectionPage.refreshLayout, true);
		connectionPage.refreshData();
	}

}
