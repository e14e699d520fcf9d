/*
 * Lets the user fetch their current location and send it, with a timestamp, as a safety report to
 * a connected person. The get_location button asks HeartLocationManager for a location, and the
 * answer returns through the event bus to locationListener, which fills the address text and
 * currentAddress. reportSafe refuses to send until currentAddress is non-empty. It then posts a
 * push request built from the saved self phone, the entity's follow phone, the time and that
 * address. The toolbar's right button snapshots the map into a bottom popup with the address and
 * dims the window.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.Callback;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.EventListener;
import unnamed.HeartLocationManager;
import unnamed.HeartPreferences;
import unnamed.HttpClientHelper;
import unnamed.ReportSafeDelegate;
import unnamed.PushRequest;
import unnamed.RequestJsonBuilder;
import unnamed.SkinManager;

/**
 * 报平安界面
 */
public class ReportSafeActivity extends BaseActivity<ReportSafeDelegate, DataBinder> {

    String currentAddress = "";

    HeartEntity heartEntity;

    TextView placeText;
    PopupWindow popupWindow;
    ImageView snapshotImage;
    LocationManager locationManager;
    private MapView mapView;
    BaiduMap baiduMap;
    MyLocationConfiguration.LocationMode locationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK must be initialized before any MapView is created, so this runs ahead of
        // super.onCreate; bmapView is looked up only afterwards.
        SDKInitializer.initialize(AppHolder.getContext());

        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A new HeartEntity rather than one passed in; this object is handed to requestLocation
        // and read for the follow phone in reportSafe.
        heartEntity = new HeartEntity();

        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;

        // Assigned as soon as the delegate's views exist, before any click or location event can
        // call showAddress.
        mViewDelegate.addressText = (TextView) mViewDelegate.get(mViewDelegate.getProxy().getId("tv_location"));

        StatisticsType.HeartReportSafe.hit();
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        mViewDelegate.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                int id = v.getId();
                // Skin ids are resolved at click time and compared with the clicked view's id; the
                // same two ids are registered as click targets below.
                if (id == proxy.getId("get_location")) {
                    mViewDelegate.showAddress("定位中...");
                    HeartLocationManager.getInstance().requestLocation(heartEntity);
                } else if (proxy.getId("report_safe") == id) {
                    reportSafe();
                }
            }
        }, proxy.getId("get_location"), proxy.getId("report_safe"));

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayout("poup_layout"), null);

        snapshotImage = (ImageView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("show_img"));
        placeText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("place_tv"));

        // One popup is built here and reused for every snapshot. Being focusable and
        // outside-touchable lets a tap outside dismiss it.
        popupWindow = new PopupWindow(this);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.style, "push_up_in")); // 设置动画
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the full opacity that onSnapshotReady lowered to 0.1, so the window is
                // not left dimmed after the popup closes.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        mapView = (MapView) mViewDelegate.get(proxy.getId("bmapView"));
        baiduMap = mapView.getMap();

        ToolBar toolBar = (ToolBar) mViewDelegate.get(proxy.getId("toolbar"));
        toolBar.setTitle("13800000000");
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {

            @Override
            public final void onLeftClicked() {
                super.onLeftClicked();

                finish();
            }

            @Override
            public final void onRightClicked() {
                super.onRightClicked();

                // The snapshot arrives asynchronously, and the popup opens only in this callback,
                // showing whatever currentAddress holds at that moment, which may still be empty.
                baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {

                    @Override
                    public final void onSnapshotReady(Bitmap snapshot) {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                        snapshotImage.setImageBitmap(snapshot);
                        placeText.setText(currentAddress);
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.1f;//设置屏幕透明度
                        getWindow().setAttributes(params);
                    }
                });
            }
        });
        EventBusHolder.getInstance().register(locationListener);

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected Class<ReportSafeDelegate> getViewDelegateClass() {
        return ReportSafeDelegate.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy forwarded to it; pause is
        // forwarded before super and destroy after it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        EventBusHolder.getInstance().unregister(locationListener);
    }

    private EventListener locationListener = new EventListener() {
        @Override
        public String getKey() {
            return "report_safe_get_loc";
        }

        @Override
        public void onEvent(Event event) {
            Object[] argv = event.getArgs();
            // argv[0] is unboxed to an int result code. 1 carries a location with an address
            // string, and 2 a location shown as longitude and latitude; both need a BDLocation at
            // argv[1]. Any other code is a failure and leaves currentAddress unchanged.
            int type = (int) argv[0];
            if(type == 1) {
                BDLocation location = (BDLocation)argv[1];
                mViewDelegate.showAddress(location.getAddrStr());
                currentAddress = location.getAddrStr();
            } else if(type == 2) {
                BDLocation location = (BDLocation)argv[1];
                String m = "经度：" + location.getLongitude() + " 纬度：" + location.getLatitude();
                currentAddress = m;
                mViewDelegate.showAddress(m);
            } else {
                mViewDelegate.showAddress("定位失败!");
            }
        }
    };

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    private void reportSafe() {
        // currentAddress starts as "" and is set only by a successful location event, so no report
        // is sent before one arrives.
        if(TextUtils.isEmpty(currentAddress)) {
            showToast("请先获取当前位置！");
            return;
        }

        String masterPhone = HeartPreferences.getInstance().getSelfPhone();
        String slavePhone = heartEntity.getFollowPhone(); 
        // The report time is the current time down to seconds. reportPos is the text last shown as
        // the address, either a street address or coordinates.
        String reportTime = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, System.currentTimeMillis()); 
        String reportPos = currentAddress; 

        PushRequest safeRequest = new PushRequest(masterPhone, slavePhone, reportTime, reportPos);

        String request = RequestJsonBuilder.buildRequestJsonV2(safeRequest);
        // Both outcomes only show a toast. An error also prints the stack trace, and nothing is
        // retried.
        HttpClientHelper.postJson(request, new Callback() {
            @Override
            public void onSuccess2(Object o) {
                showToast("报平安成功！");
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                showToast("出错了，要不晚会再试下？");
            }
        }, null);
    }
}
