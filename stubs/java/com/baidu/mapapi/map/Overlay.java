package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay, which no registry serves: something the app put on a {@link BaiduMap};
 * removing it takes it off that map.
 */
public class Overlay {

    BaiduMap mMap;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
