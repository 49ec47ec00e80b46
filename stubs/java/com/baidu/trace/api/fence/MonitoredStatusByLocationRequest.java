package com.baidu.trace.api.fence;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's query of a position against local fences, which no registry serves. The
 * position is taken in the fences' coordinate type (the app gives both in bd09ll).
 */
public class MonitoredStatusByLocationRequest {

    private final int mTag;
    private final String mMonitoredPerson;
    private final List<Long> mFenceIds;
    private final LatLng mLocation;

    private MonitoredStatusByLocationRequest(int tag, String monitoredPerson, List<Long> fenceIds, LatLng location) {
        mTag = tag;
        mMonitoredPerson = monitoredPerson;
        mFenceIds = fenceIds;
        mLocation = location;
    }

    public static MonitoredStatusByLocationRequest buildLocalRequest(int tag, long serviceId, String monitoredPerson,
            List<Long> fenceIds, LatLng location, CoordType coordType) {
        return new MonitoredStatusByLocationRequest(tag, monitoredPerson, fenceIds, location);
    }

    public int getTag() {
        return mTag;
    }

    public String getMonitoredPerson() {
        return mMonitoredPerson;
    }

    /** null: all fences of the monitored person */
    public List<Long> getFenceIds() {
        return mFenceIds;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
