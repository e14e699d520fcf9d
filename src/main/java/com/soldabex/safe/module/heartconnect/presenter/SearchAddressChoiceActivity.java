/*
 * Builds a city picker on a skinned layout and geocodes the chosen city asynchronously. onCreate
 * initialises the map SDK, fills the list and registers one listener on a GeoCoder. Each tap sends
 * a request. A failed reply only shows a toast and keeps the screen open, while a found location
 * returns its coordinates and finishes. The GeoCoder lives as long as the activity and is released
 * in onDestroy.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.SkinManager;
import unnamed.ToastManager;

/**
 * Lets the user pick a city from the "hc_city_list" array. The city is geocoded and, when found,
 * its coordinates go back as "latitude"/"longitude" strings with result code 1, the same reply as
 * SearchActivity's.
 */
public class SearchAddressChoiceActivity extends BaseActivity {
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before the GeoCoder is created, because the search classes
        // need it first.
        SDKInitializer.initialize(AppHolder.getContext());
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        setContentView(skin.getLayoutId("hc_activity_city_choice"));
        findViewById(skin.getViewId("iv_Back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The array is final so the click listener can index it. The adapter shows this same
        // array, so a list position maps straight to the city name.
        final String[] cities = skin.getStringArray("hc_city_list");
        ListView listView = (ListView) findViewById(skin.getViewId("listview"));
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A missing result, an error code or an absent location all lead to the same
                // toast. The screen stays open so another city can be tried.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                    ToastManager.getInstance().showMessage("抱歉，未能找到该城市");
                    return;
                }
                Intent data = new Intent();
                // The coordinates are sent as strings by concatenation, for example 39.9 becomes
                // "39.9", so the receiver must parse them back into doubles.
                data.putExtra("latitude", result.getLocation().latitude + "");
                data.putExtra("longitude", result.getLocation().longitude + "");
                // The result code is 1, not RESULT_OK, so callers must check for 1.
                setResult(1, data);
                finish();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city name goes in as both city and address. Every tap starts another
                // request, so quick taps can bring several replies, and the first found location
                // finishes the screen.
                geoCoder.geocode(new GeoCodeOption().city(cities[position]).address(cities[position]));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        geoCoder.destroy();
    }
}
