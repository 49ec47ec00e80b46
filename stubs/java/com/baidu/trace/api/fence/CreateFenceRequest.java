/*
 * Builds and holds a local circle-fence request, but buildLocalCircleRequest drops serviceId and
 * coordType, which the Baidu SDK's request keeps.
 */
package com.baidu.trace.api.fence;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

/**
 * Stand-in for the Baidu trace SDK's request for a local (on-device) circle fence, which no registry serves.
 */
public class CreateFenceRequest {

    private final int mTag;
    private final String mFenceName;
    private final String mMonitoredPerson;
    private final LatLng mCenter;
    private final double mRadius;
    private final int mDenoise;

    private CreateFenceRequest(int tag, String fenceName, String monitoredPerson, LatLng center, double radius,
            int denoise) {
        mTag = tag;
        mFenceName = fenceName;
        mMonitoredPerson = monitoredPerson;
        mCenter = center;
        mRadius = radius;
        mDenoise = denoise;
    }

    public static CreateFenceRequest buildLocalCircleRequest(int tag, long serviceId, String fenceName,
            String monitoredPerson, LatLng center, double radius, int denoise, CoordType coordType) {
        return new CreateFenceRequest(tag, fenceName, monitoredPerson, center, radius, denoise);
    }

    public int getTag() {
        return mTag;
    }

    public String getFenceName() {
        return mFenceName;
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
