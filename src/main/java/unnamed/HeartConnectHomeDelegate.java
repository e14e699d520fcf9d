/*
 * Holds the map home's views, filled in by the fragment, and keeps the member pager and the map
 * markers in step. setEntities and removeEntity change the adapter's list and then call
 * refreshMarkers, which rebuilds every marker from the location cache. View fields may be null,
 * and each method checks the ones it uses; initMap expects baiduMap to be set.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.WrapContentViewPager;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View of the map home of heart connect: the map with one marker per connected person whose last
 * location is known (and the own one), a pager of members below it, the time of the last address
 * refresh and a network error view. HeartConnectFragment2 fills the view fields.
 */
public class HeartConnectHomeDelegate extends BaseViewDelegate {
    public WrapContentViewPager viewPager;
    public IndicatorView indicatorView;
    public TextView updateTimeText;
    public FrameLayout contentLayout;
    public EmptyView netBadView;
    public HeartPagerAdapter adapter;
    public BaiduMap baiduMap;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("hc_home_map_layout");
    }

    public int[] getNetBadViewIds() {
        // Resource ids of the views that make up the offline state, looked up by name.
        return new int[]{getProxy().getId("layout_net_bad")};
    }

    /** Shows the content while online and the error view while offline. */
    public void refreshNetworkState() {
        // The content and the error view are always given opposite visibilities.
        boolean online = Network.isNetworkConnected(AppHolder.getContext());
        if (contentLayout != null) {
            contentLayout.setVisibility(online ? View.VISIBLE : View.GONE);
        }
        if (netBadView != null) {
            netBadView.setVisibility(online ? View.GONE : View.VISIBLE);
        }
    }

    public void initMap() {
        baiduMap.setMyLocationEnabled(true);
    }

    public void setEntities(List<HeartEntity> entities) {
        if (adapter == null) {
            return;
        }
        // The list is replaced, not merged; null leaves the pager empty.
        adapter.entries.clear();
        if (entities != null) {
            adapter.entries.addAll(entities);
        }
        adapter.notifyDataSetChanged();
        refreshMarkers();
    }

    public void removeEntity(HeartEntity entity) {
        // Removal matches by equals, and nothing is redrawn when the entity is not in the list.
        if (adapter != null && adapter.entries.remove(entity)) {
            adapter.notifyDataSetChanged();
            refreshMarkers();
        }
    }

    /** Opens the first-use guide dialog. */
    public void showGuide() {
        // Does nothing unless the delegate is attached to a FragmentActivity, whose fragment
        // manager hosts the dialog.
        if (getAttachedContext() instanceof FragmentActivity) {
            HeartGuideDialog.newInstance().show(((FragmentActivity) getAttachedContext()).getSupportFragmentManager(),
                    "HeartConnectHomeDelegate");
        }
    }

    /**
     * Redraws the markers from the locations cached for the own phone's account and centres the map
     * on the first one; shows when the addresses were last refreshed.
     */
    public void refreshMarkers() {
        if (baiduMap == null) {
            return;
        }
        // All overlays are cleared first, so members removed from the list lose their markers.
        baiduMap.clear();
        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
        // The cache is opened for the own phone before any lookup, because addMarker reads
        // LocationCacheHelper.cache.
        LocationCacheHelper.open(selfPhone);
        // The own marker is added first, so the map centres on it when its location is known, and
        // otherwise on the first member with a location.
        LatLng first = addMarker(selfPhone, "我");
        if (adapter != null) {
            for (HeartEntity entity : adapter.entries) {
                // Init-data placeholders and entries without a follow phone get no marker.
                if (entity.isInitData() || TextUtils.isEmpty(entity.getFollowPhone())) {
                    continue;
                }
                String name = ConnectSettingStore.getSetting(entity.getFollowPhone());
                // The name saved in the connection settings becomes the marker title; without one,
                // the phone number is used.
                LatLng point = addMarker(entity.getFollowPhone(), TextUtils.isEmpty(name) ? entity.getFollowPhone() : name);
                if (first == null) {
                    first = point;
                }
            }
        }
        if (first != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(first));
        }
        if (updateTimeText != null) {
            long time = HeartPreferences.getInstance().getAllAddressTime();
            // A time of 0 means no refresh yet and shows the refresh prompt. Otherwise the
            // month-day and hour:minute are shown in the default locale.
            updateTimeText.setText(time == 0 ? "刷新位置"
                    : "更新于 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
    }

    private LatLng addMarker(String phone, String title) {
        // A phone without a cached location gets no marker and yields null.
        String cached = LocationCacheHelper.cache.get(phone, "");
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        String[] parts = LocationCacheHelper.parseLocation(cached);
        try {
            // The first parsed part is the latitude and the second the longitude. Too few parts or
            // non-numeric text is caught and gives no marker.
            LatLng point = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            baiduMap.addOverlay(new MarkerOptions().position(point).title(title));
            return point;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
