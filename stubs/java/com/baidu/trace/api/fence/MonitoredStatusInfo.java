package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's fence status entry, which no registry serves: a fence and whether the position
 * lies in it.
 */
public class MonitoredStatusInfo {

    private final long mFenceId;
    private final MonitoredStatus mMonitoredStatus;

    public MonitoredStatusInfo(long fenceId, MonitoredStatus monitoredStatus) {
        mFenceId = fenceId;
        mMonitoredStatus = monitoredStatus;
    }

    public long getFenceId() {
        return mFenceId;
    }

    public MonitoredStatus getMonitoredStatus() {
        return mMonitoredStatus;
    }
}
