package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK's point, which no registry serves: a latitude/longitude pair (BD-09 as the app uses it).
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
