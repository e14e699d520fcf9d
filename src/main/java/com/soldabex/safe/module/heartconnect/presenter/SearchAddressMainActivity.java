/*
 * Map screen for picking an address, starting from the coordinates and address of a
 * ProtectLogEntity passed as the "address" extra. A Baidu LocationClient feeds device fixes, which
 * applyLocation stores for the locate button. When a pan or zoom ends, the map centre is
 * reverse-geocoded and the result updates the shared address, the search field and the city label.
 * The city label opens SearchAddressChoiceActivity and the search field opens SearchActivity, both
 * with request code 0. onActivityResult then moves the map to any returned coordinates. The
 * MapView is created in code, and lifecycle callbacks forward to it.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.BufferedReader;

import unnamed.AppHolder;
import unnamed.BitmapSaver;
import unnamed.ButtonClickCallback;
import unnamed.SearchAddressLocationListener;
import unnamed.SkinManager;

public class SearchAddressMainActivity extends BaseActivity {

    /**
     * MapView 是地图主控件
     */
    private MapView mapView = null;

    private LocationClient locationClient = null;
    BaiduMap baiduMap;
    private BDLocationListener locationListener = new SearchAddressLocationListener(this);


    private LinearLayout mapContainer;
    EditText searchEditText;
    /**
     * Centre of the map after the last finished pan or zoom.
     */
    double mapLatitude;
    double mapLongitude;
    /**
     * Last device fix, written by applyLocation; both stay 0.0 until a fix arrives.
     */
    double locationLatitude;
    double locationLongitude;
    GeoCoder geoCoder = null;
    BufferedReader reader = null;
    /**
     * Shared text written by the initial log entry, applyLocation and reverse geocoding;
     * moveToLocation and updateCityName read it.
     */
    String address;
    TextView cityView;
    private ProtectLogEntity protectLog;
    /**
     * Takes a message whose obj names the file, so obj must be non-null. The snapshot is
     * asynchronous, so saving happens in the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            final String map_name = msg.obj.toString();
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                // 截屏调用的方法
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    Log.d("jdoe", "进入截屏Seatchactivity" + msg.obj + "转换后的名称：" + map_name);
                    BitmapSaver.saveBitmap(map_name + "", bitmap);
                }
            });
        }
    };

    /**
     * Static and takes the activity explicitly. It turns on the my-location layer with a fixed
     * direction of 100 and records the fix for the locate button. It also overwrites address but
     * does not refresh the field or the city label; those change on the next moveToLocation or
     * reverse-geocode result.
     */
    public static void applyLocation(SearchAddressMainActivity activity, BDLocation location) {
        activity.baiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        activity.baiduMap.setMyLocationData(locData);

        activity.locationLatitude = location.getLatitude();
        activity.locationLongitude = location.getLongitude();
        activity.address = location.getAddrStr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialized before the MapView below is constructed.
        SDKInitializer.initialize(AppHolder.getContext());

        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("search_address_main"));

        ToolBar toolBar = (ToolBar) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("toolbar_protect_history_address"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                SearchAddressMainActivity.this.finish();
            }

            @Override
            public void onRightClicked() {

            }
        });
        protectLog = (ProtectLogEntity) getIntent().getSerializableExtra("address");

        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        searchEditText = (EditText) findViewById(skin.getViewId("et_search"));
        cityView = (TextView) findViewById(skin.getViewId("tv_city"));
        mapContainer = (LinearLayout) findViewById(skin.getViewId("ll_mapview"));
        // Because the MapView is built here rather than inflated, only this instance receives the
        // forwarded onResume, onPause and onDestroy calls.
        mapView = new MapView(this);
        mapContainer.addView(mapView);
        baiduMap = mapView.getMap();

        // Zoom level 17 is set once; later moves use newLatLng, which changes only the centre.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(status);

        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(locationListener);    //注册监听函数


        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果

        // Options must be applied before start() so the first fix already uses them.
        locationClient.setLocOption(option);


        locationClient.start();


        OnMapStatusChangeListener listener = new OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // Runs when a pan or zoom ends. The new centre is reverse-geocoded, and the answer
                // arrives in listener1.
                mapLatitude = arg0.target.latitude;
                mapLongitude = arg0.target.longitude;
                LatLng ptCenter = new LatLng(mapLatitude, mapLongitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }
        };

        baiduMap.setOnMapStatusChangeListener(listener);

        geoCoder = GeoCoder.newInstance();

        OnGetGeoCoderResultListener listener1 = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                //获取反地理编码结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检索到结果
                    Toast.makeText(SearchAddressMainActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                } else {
                    // Clears overlays, recentres on the geocoded point, then stores the address
                    // before updateCityName reads it.
                    baiduMap.clear();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
                    address = result.getAddress();
                    searchEditText.setText(result.getAddress());
                    updateCityName();
                }
            }
        };

        geoCoder.setOnGetGeoCodeResultListener(listener1);

        findViewById(skin.getViewId("tv_city")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both children use request code 0, so onActivityResult handles them the same way:
                // it only needs result code 1 and the two coordinate extras.
                Intent intent = new Intent(SearchAddressMainActivity.this, SearchAddressChoiceActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        findViewById(skin.getViewId("et_search")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchAddressMainActivity.this, SearchActivity.class);
                String city = cityView.getText().toString();
                intent.putExtra("city", city);
                startActivityForResult(intent, 0);
            }
        });
		
		
		findViewById(skin.getViewId("rl_locating_point")).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the last stored fix; before any fix arrives this moves to 0.0, 0.0.
				moveToLocation(locationLatitude, locationLongitude);
			}
		});

		// The address must be set before moveToLocation, which copies it into the field and
		// derives the city label from it.
		address = protectLog.address;
		moveToLocation(protectLog.loaction_lat, protectLog.loaction_log);

    }

    /**
     * Only the centre is animated; the field and label show the currently stored address, not an
     * address looked up for these coordinates.
     */
    private void moveToLocation(double latitude, double longitude) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(u);
        searchEditText.setText(address);
        updateCityName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Coordinates come back as strings, e.g. "22.5" parses to 22.5; any other result code
        // leaves the map where it is.
        if (requestCode == 0 && resultCode == 1) {
            moveToLocation(
                    Double.parseDouble(intent.getStringExtra("latitude")),
                    Double.parseDouble(intent.getStringExtra("longitude"))
            );
        }
    }

    /**
     * Takes the text between the first 省 and the first 市. For example, "X省YZ市W区" has 省 at 1 and 市
     * at 4, giving substring(2, 4) = "YZ". Without 省, indexOf returns -1 and the substring starts
     * at 0, so "YZ市W区" also gives "YZ". On any early return, the label keeps its previous text.
     */
    final void updateCityName() {
        if (address == null || address.equals("")) {
            return;
        }
        int location = address.indexOf("省");
        int location2 = address.indexOf("市");
        // no "市" after the province part: no city name to show
        if (location2 <= location) {
            return;
        }
        String city = address.substring(location + 1, location2);
        cityView.setText(city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location updates when the screen is destroyed.
        if(locationClient != null) {
            locationClient.stop();
        }
    }
}
