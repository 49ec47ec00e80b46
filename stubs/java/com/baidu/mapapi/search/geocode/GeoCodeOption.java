package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK's geocode request, which no registry serves: city and address to look up
 * (the stand-in looks nothing up, so it has no use for them).
 */
public class GeoCodeOption {

    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
