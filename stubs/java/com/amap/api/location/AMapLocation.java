package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap's old AMapLocation (not served): a fix; no geocoding here, so its city is unknown (""). */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return "";
    }
}
