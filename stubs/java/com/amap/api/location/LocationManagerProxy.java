package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AMap's old LocationManagerProxy (not served): hands requests on to Android's
 * LocationManager ("lbs" is the network provider, GPS only when enabled) and passes fixes on
 * as AMapLocation. Without the location permission no fix comes.
 */
public class LocationManagerProxy {
    public static final String LBS = "lbs";
    private final LocationManager manager;
    private boolean gpsEnable;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /**
     * Fixes come from Android's own providers on the main looper, not from AMap's positioning
     * service. A provider the device lacks is skipped silently.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        String android = LBS.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        try {
            if (manager != null && manager.getAllProviders().contains(android)) {
                manager.requestLocationUpdates(android, minTime, minDistance, bridge, Looper.getMainLooper());
                listeners.put(listener, bridge);
            }
            if (gpsEnable && manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, bridge, Looper.getMainLooper());
                listeners.put(listener, bridge);
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null && manager != null) {
            manager.removeUpdates(bridge);
        }
    }
}
