package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's fence status answer for a given position, which no registry serves.
 */
public class MonitoredStatusByLocationResponse extends BaseResponse {

    private final List<MonitoredStatusInfo> mMonitoredStatusInfos;

    public MonitoredStatusByLocationResponse(int tag, int status, String message, List<MonitoredStatusInfo> infos) {
        super(tag, status, message);
        mMonitoredStatusInfos = infos;
    }

    public List<MonitoredStatusInfo> getMonitoredStatusInfos() {
        return mMonitoredStatusInfos;
    }
}
