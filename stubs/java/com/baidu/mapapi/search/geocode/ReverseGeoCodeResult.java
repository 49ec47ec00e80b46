package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's reverse-geocode answer, which no registry serves: the stand-in looks no
 * address up, so it has neither address nor city code.
 */
public class ReverseGeoCodeResult extends SearchResult {

    public String getAddress() {
        return null;
    }

    public String getCityCode() {
        return null;
    }
}
