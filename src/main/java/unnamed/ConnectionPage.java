/*
 * View delegate for the connection home tab: it owns the swipe refresh, list, empty text and
 * banner views and the lists the adapter shows. refreshData picks between a server request,
 * answered by ConnectionListCallback, and loadLocalConnections, which shows only the init members.
 * The loaded and guideShown flags are shared state: the callback, refresh listener and touch
 * blocker read or set them. loaded starts false and becomes true when any load path ends, and
 * until then ConnectionTouchBlocker consumes touches.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.banner.BannerView;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;
import java.util.List;

public class ConnectionPage extends BaseViewDelegate {
    public HeartPreferences accountManager;

    public HeartConnectPageBinder presenter;

    public BannerView banner;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;

    /**
     * Backing list for the adapter; callers must call adapter.notifyDataSetChanged after changing
     * it.
     */
    public List<HeartEntity> connections = new ArrayList<>();
    public List<HeartEntity> recommendations = new ArrayList<>();
    /**
     * Holds only the server entries from the last successful request; the local path leaves it
     * untouched.
     */
    public List<HeartEntity> cachedConnections = new ArrayList<>();

    long serverTime;
    public HeartConnectAdapter adapter;

    @Override
    public int getLayoutId() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).findLayout("hc_home_layout");
    }

    Handler uiHandler = new ServerTimeHandler(this);

    /** The own user's header entry (position 0 of the list). */
    public HeartEntity header;

    public final void setHeader(HeartEntity header) {
        this.header = header;
    }

    public final void setEmptyVisibility(int visibility) {
        emptyText.setVisibility(visibility);
    }

    /**
     * An empty list gets one default BannerEntity added to the caller's list, so the banner shows
     * its default image; a null list is passed on unchanged.
     */
    public final void setBannerData(List<BannerEntity> list) {
        if (banner != null) {
            if (list != null && list.size() == 0) {
                BannerEntity e = new BannerEntity();
                list.add(e);
            }
            banner.setData(list);
        }
    }

    /**
     * Adds an item of the given type at the top of the list, unless the type is 1 or 2.
     *
     * @param type the type of item
     */
    public final void addTypeItem(int type) {
        final HeartEntity typeItem = new HeartEntity();
        typeItem.setItemType(type);
        // The item is built first but discarded for types 1 and 2; any other type, say 3, is
        // inserted at index 0 ahead of the existing items.
        switch (type) {
            case 2:
            case 1: {
                return;
            }
            default: {
                connections.add(0, typeItem);
                return;
            }
        }
    }

    /**
     * Try to refresh data, if there is a network connection.
     */
    public final void refreshData() {
        // Without network the load ends here, and loaded is set so touches are not blocked.
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            Toast.makeText(AppHolder.getContext(), "请连接网络！", Toast.LENGTH_SHORT).show();
            SwipeRefreshHelper.setRefreshingSafely(refreshLayout,false);
            loaded = true;
            return;
        }
        // Only this branch contacts the server, posting the stored self phone.
        if (HeartPreferences.getInstance().isFirstRegister()) {
            String selfPhone = HeartPreferences.getInstance().getSelfPhone();

            HttpClientHelper.postJson(JsonRequestBuilder.buildPhoneRequest(selfPhone),
                    new ConnectionListCallback(this), null);
        } else {//本地数据
            loadLocalConnections();
        }
    }

    /**
     * False until the first load ends; ConnectionTouchBlocker consumes touches while it is false.
     */
    boolean loaded;
    /**
     * Set by showGuide and cleared by the callback when the server returns entries; while true, an
     * empty server list does not post the guide event.
     */
    boolean guideShown;

    /**
     * Rebuilds the list from the init members only; the type-2 call adds nothing.
     */
    final void loadLocalConnections() {
        connections.clear();
        addTypeItem(2);
        connections.addAll(HeartInitDataProvider.getInitMembers());
        adapter.notifyDataSetChanged();
        loaded = true;
        SwipeRefreshHelper.setRefreshingSafely(refreshLayout,false);
    }

    /**
     * Show the guide {@link android.support.v4.app.DialogFragment}.
     */
    public final void showGuide() {
        HeartGuideDialog.newInstance().show(((TabPageActivity) getAttachedContext()).getSupportFragmentManager(), "HeartConnectGuideFragment");
        // Set right after show is called, without waiting for the dialog to appear.
        guideShown = true;
    }
}
