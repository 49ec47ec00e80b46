package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's circle overlay, which no registry serves: a centre and a radius in metres.
 */
public class Circle extends Overlay {

    private final LatLng mCenter;
    private final int mRadius;

    Circle(LatLng center, int radius) {
        mCenter = center;
        mRadius = radius;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public int getRadius() {
        return mRadius;
    }
}
