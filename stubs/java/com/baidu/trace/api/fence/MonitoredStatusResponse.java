package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's fence status answer (by the entity's last position), which no registry
 * serves: named by {@link OnFenceListener} only; the stand-in makes none.
 */
public class MonitoredStatusResponse extends BaseResponse {

    private final List<MonitoredStatusInfo> mMonitoredStatusInfos = new ArrayList<>();

    public List<MonitoredStatusInfo> getMonitoredStatusInfos() {
        return mMonitoredStatusInfos;
    }
}
