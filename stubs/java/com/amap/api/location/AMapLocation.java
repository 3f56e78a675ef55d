package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap's old AMapLocation (not served): a fix, with the city when known. */
public class AMapLocation extends Location {
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
