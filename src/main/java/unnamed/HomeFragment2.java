/*
 * Hosts the home screen by pairing a HomeViewDelegate view with the HomePresenter binder made in
 * createDataBinder, and forwards lifecycle and bus events into that presenter. Two bus listeners
 * are registered in onCreate and removed in onDestroy. A login change rebinds the page through
 * refreshAfterLogin, and a UI refresh message toggles the message red dot or redraws the module
 * list. Clicks on four views go to onItemClick, and each resume reloads the user count through
 * refreshPage.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

public class HomeFragment2 extends ToolbarFragment {

    private LoginStateChangeEvent loginListener = new LoginStateChangeEvent(new ThemeListener() {
        @Override
        public final void onChanged(boolean isLogin) {
            // Both are checked because a login event can arrive when the binder or view delegate
            // is null, and the casts below would then fail.
            if (dataBinder != null && viewDelegate != null) {
                ((HomePresenter) dataBinder).refreshAfterLogin(getActivity(), (HomeViewDelegate) viewDelegate, isLogin);
            }
        }
    });

    private RefreshUiMessageHandler dataChangeListener = new RefreshUiMessageHandler(new UiRefreshListener() {
        @Override
        public final void onRefresh(String s, boolean visible) {
            if (viewDelegate != null) {
                HomeViewDelegate homeView = (HomeViewDelegate) viewDelegate;
                if (!TextUtils.isEmpty(s)) {
                    // The key "msg_center" uses the visible flag only for the red dot. Any other
                    // non-empty key ignores the flag and redraws the module adapter, and an empty
                    // key does nothing.
                    if ("msg_center".equals(s)) {
                        homeView.setRedDotVisible(visible);
                    } else if (homeView.moduleAdapter != null) {
                        homeView.moduleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    });

    @Override
    public final DataBinder createDataBinder() {
        return new HomePresenter();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected final Class<HomeViewDelegate> getDelegateClass() {
        return HomeViewDelegate.class;
    }

    @Override
    protected final void bindEventListeners() {
        super.bindEventListeners();
        HomeViewDelegate homeView = (HomeViewDelegate) this.viewDelegate;
        // One listener serves all four ids listed below, and the presenter tells them apart by
        // view id, so an id added here needs a matching branch in onItemClick.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((HomePresenter) dataBinder).onItemClick(view.getId(), (HomeViewDelegate) viewDelegate);
            }
        }, new int[]{homeView.getProxy().getId("tv_login_and_query_traffic"), homeView.getProxy().getId("layout_update"),
                homeView.getProxy().getId("tv_charge"), homeView.getProxy().getId("waveView")});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getInstance().register(loginListener);
        EventBusHolder.getInstance().register(dataChangeListener);
        EventBusHolder.getInstance().post(new Event("home_page_start"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomePresenter) dataBinder).bindHomePage((HomeViewDelegate) viewDelegate, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomePresenter) dataBinder).refreshPage((HomeViewDelegate) viewDelegate);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the registration in onCreate; without it the bus would keep listeners that
        // reach into a destroyed fragment.
        EventBusHolder.getInstance().unregister(loginListener);
        EventBusHolder.getInstance().unregister(dataChangeListener);
    }
}
