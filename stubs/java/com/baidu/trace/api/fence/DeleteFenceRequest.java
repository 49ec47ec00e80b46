package com.baidu.trace.api.fence;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's request to delete local fences, which no registry serves: the fences named,
 * or (ids null) all fences of the monitored person.
 */
public class DeleteFenceRequest {

    private final int mTag;
    private final String mMonitoredPerson;
    private final List<Long> mFenceIds;

    private DeleteFenceRequest(int tag, String monitoredPerson, List<Long> fenceIds) {
        mTag = tag;
        mMonitoredPerson = monitoredPerson;
        mFenceIds = fenceIds;
    }

    public static DeleteFenceRequest buildLocalRequest(int tag, long serviceId, String monitoredPerson,
            List<Long> fenceIds) {
        return new DeleteFenceRequest(tag, monitoredPerson, fenceIds);
    }

    public int getTag() {
        return mTag;
    }

    public String getMonitoredPerson() {
        return mMonitoredPerson;
    }

    public List<Long> getFenceIds() {
        return mFenceIds;
    }
}
