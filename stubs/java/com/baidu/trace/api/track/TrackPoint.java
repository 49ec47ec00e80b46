package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

/**
 * Stand-in for the Baidu trace SDK's track point, which no registry serves: a point of a history track.
 */
public class TrackPoint {

    private final LatLng mLocation;

    public TrackPoint(LatLng location) {
        mLocation = location;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
