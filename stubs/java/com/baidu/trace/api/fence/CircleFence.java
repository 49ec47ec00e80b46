package com.baidu.trace.api.fence;

import com.baidu.trace.model.LatLng;

/**
 * Stand-in for the Baidu trace SDK's circle fence, which no registry serves: a centre and a radius in metres,
 * watching one monitored person.
 */
public class CircleFence {

    private final long mFenceId;
    private final String mMonitoredPerson;
    private final LatLng mCenter;
    private final double mRadius;
    private final int mDenoise;

    public CircleFence(long fenceId, String monitoredPerson, LatLng center, double radius, int denoise) {
        mFenceId = fenceId;
        mMonitoredPerson = monitoredPerson;
        mCenter = center;
        mRadius = radius;
        mDenoise = denoise;
    }

    public long getFenceId() {
        return mFenceId;
    }

    public String getMonitoredPerson() {
        return mMonitoredPerson;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public int getDenoise() {
        return mDenoise;
    }
}
