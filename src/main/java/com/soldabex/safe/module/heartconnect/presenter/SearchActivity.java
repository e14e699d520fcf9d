/*
 * Lets the user find a place by keyword within one city and returns its coordinates to the caller.
 * Each edit of the search field starts a Baidu POI search scoped to the city passed in the "city"
 * extra, and the results fill the list. Tapping an entry geocodes that place's address and name in
 * the same city. When the geocoder reports a location, the activity finishes with result code 1
 * and the latitude and longitude as string extras. The list field is shared by the search
 * callback, the adapter and the click handler.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.soldabex.safe.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.PoiSearchAdapter;
import unnamed.SkinManager;

public class SearchActivity extends BaseActivity {

    EditText searchEditText;
    PoiSearch poiSearch;
    /**
     * Backs both the adapter and the item-click lookup, so a tapped position indexes this list;
     * each search result replaces it and is handed to the adapter.
     */
    List<PoiInfo> poiResults;

    PoiSearchAdapter adapter;
    /**
     * Read once from the "city" extra; it scopes both the POI search and the geocode request.
     */
    String city;
    GeoCoder geoCoder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("hc_activity_address"));

        findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("iv_Back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        city = getIntent().getStringExtra("city");
        poiSearch = PoiSearch.newInstance();
        poiResults = new ArrayList<PoiInfo>();
        adapter = new PoiSearchAdapter(this, poiResults);
        ListView listView = (ListView) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("listview"));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Address and name are joined with no separator, e.g. "X Road" and "Y Tower" give
                // "X RoadY Tower". The coordinates arrive later through the geocode listener, not
                // here; geoCoder is already assigned because taps are only delivered after
                // onCreate returns.
                geoCoder.geocode(new GeoCodeOption().city(
                        city).address(poiResults.get(position).address + poiResults.get(position).name));
            }
        });

        geoCoder = GeoCoder.newInstance();

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Without a location the screen stays open, so the user can pick another entry.
                if (result.getLocation() != null) {
                    Intent data = new Intent();
                    // Coordinates are sent as strings; the caller parses them back with
                    // Double.parseDouble.
                    data.putExtra("latitude", result.getLocation().latitude + "");
                    data.putExtra("longitude", result.getLocation().longitude + "");
                    // Result code 1 is what SearchAddressMainActivity checks, together with its
                    // request code 0.
                    setResult(1, data);
                    finish();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

            }
        };

        geoCoder.setOnGetGeoCodeResultListener(listener);

        searchEditText = (EditText) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("et_search"));
        // Cleared before the watcher is attached, so this does not start a search.
        searchEditText.setText("");
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new listener is built on every edit and replaces the previous one on the
                // shared poiSearch.
                OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
                    public void onGetPoiResult(PoiResult result) {
                        // The field is replaced rather than filled, so later taps read this new
                        // list.
                        poiResults = result.getAllPoi();
                        adapter.setData(poiResults);
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult arg0) {
                    }
                };

                poiSearch.setOnGetPoiSearchResultListener(listener);
                // Every edit, including deleting text down to an empty field, sends a new search
                // with the full current text.
                poiSearch.searchInCity(new PoiCitySearchOption().city(
                        city).keyword(searchEditText.getText().toString()));

            }
        });

    }

}
