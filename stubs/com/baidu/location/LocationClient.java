// Stand-in for the Baidu location SDK's LocationClient. It hands on to Android's LocationManager for the
// fix and to Android's Geocoder for the address, and delivers each result to the registered listeners on
// the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    /** How long a single request waits for a provider before it reports a failure. */
    private static final long FIX_TIMEOUT_MS = 30000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener pending;
    private Runnable timeout;
    private Runnable nextScan;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating: one fix, then one per scan span when the span is set. */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        cancelPending();
        if (nextScan != null) {
            handler.removeCallbacks(nextScan);
            nextScan = null;
        }
    }

    /** Asks for one more fix while started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        cancelPending();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliverFailure();
            return 0;
        }
        Location best = null;
        List<String> enabled = new ArrayList<String>();
        try {
            for (String provider : manager.getProviders(true)) {
                enabled.add(provider);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            deliverFailure();
            return 0;
        }
        if (best != null) {
            deliver(best);
            return 0;
        }
        String provider = null;
        if (option.openGps && enabled.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (!enabled.isEmpty()) {
            provider = enabled.get(0);
        }
        if (provider == null) {
            deliverFailure();
            return 0;
        }
        final LocationManager lm = manager;
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                cancelPending();
                deliver(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            lm.requestLocationUpdates(provider, 0L, 0f, pending, Looper.getMainLooper());
        } catch (SecurityException e) {
            pending = null;
            deliverFailure();
            return 0;
        }
        timeout = new Runnable() {
            @Override
            public void run() {
                cancelPending();
                deliverFailure();
            }
        };
        handler.postDelayed(timeout, FIX_TIMEOUT_MS);
        // Returns 0 once started, even when the fix later fails; the Baidu SDK also has codes for
        // no listener and for requests made too often.
        return 0;
    }

    private void cancelPending() {
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            pending = null;
        }
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }

    private void deliverFailure() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        location.setTime(System.currentTimeMillis());
        post(location);
    }

    private void deliver(final Location fix) {
        final BDLocation location = new BDLocation();
        // Coordinates are passed on as Android gives them, with no conversion to the GCJ-02 or
        // BD-09 systems that the Baidu SDK reports in.
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.hasAccuracy() ? fix.getAccuracy() : 0f);
        location.setTime(fix.getTime());
        if (!option.needAddress || !Geocoder.isPresent()) {
            post(location);
            return;
        }
        // The Geocoder may block on the network, so the address is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        location.setAddrStr(format(found.get(0)));
                        location.setCity(found.get(0).getLocality());
                    }
                } catch (Exception e) {
                    // no address: the fix is delivered with coordinates only
                }
                post(location);
            }
        }, "LocationClient-geocode").start();
    }

    /** Joins an Android address into one line, province first ("X省Y市..."). */
    public static String format(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()};
        for (String part : parts) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void post(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (option.scanSpan >= 1000) {
                    nextScan = new Runnable() {
                        @Override
                        public void run() {
                            nextScan = null;
                            requestLocation();
                        }
                    };
                    handler.postDelayed(nextScan, option.scanSpan);
                }
            }
        });
    }
}
