package com.amap.api.location;

import android.location.LocationListener;

/** Stand-in for AMap's old AMapLocationListener (not served). */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
