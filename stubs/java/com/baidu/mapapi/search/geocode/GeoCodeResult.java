package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's geocode answer, which no registry serves: the stand-in finds no location.
 */
public class GeoCodeResult extends SearchResult {

    public LatLng getLocation() {
        return null;
    }
}
