// Stand-in for the Baidu map SDK's GeoCoder. It hands on to Android's Geocoder (off the main thread) and,
// when that finds nothing, to the stand-in's small place list; results reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    private static Geocoder android() {
        Context context = SDKInitializer.getContext();
        return context != null && Geocoder.isPresent() ? new Geocoder(context, Locale.getDefault()) : null;
    }

    public boolean geocode(final GeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                result.address = option.address;
                try {
                    Geocoder geocoder = android();
                    if (geocoder != null) {
                        String query = (option.city != null ? option.city : "") + (option.address != null ? option.address : "");
                        List<Address> found = geocoder.getFromLocationName(query, 1);
                        if (found != null && !found.isEmpty() && found.get(0).hasLatitude()) {
                            result.location = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                        }
                    }
                } catch (Exception e) {
                    // falls back to the place list
                }
                if (result.location == null) {
                    PoiInfo place = PlaceList.find(option.city, option.address);
                    if (place != null) {
                        result.location = place.location;
                    }
                }
                result.error = result.location != null ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.location = option.location;
                if (option.location != null) {
                    try {
                        Geocoder geocoder = android();
                        if (geocoder != null) {
                            List<Address> found = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1);
                            if (found != null && !found.isEmpty()) {
                                result.address = LocationClient.format(found.get(0));
                            }
                        }
                    } catch (Exception e) {
                        // falls back to the place list
                    }
                    if (result.address == null) {
                        PoiInfo place = PlaceList.nearest(option.location);
                        if (place != null) {
                            result.address = place.address + place.name + "附近";
                        }
                    }
                }
                result.error = result.address != null ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }
}
