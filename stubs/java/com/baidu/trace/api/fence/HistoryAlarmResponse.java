package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's fence-alarm history answer, which no registry serves: named by
 * {@link OnFenceListener} only; the stand-in makes none.
 */
public class HistoryAlarmResponse extends BaseResponse {

    private final List<FenceAlarmInfo> mFenceAlarmInfos = new ArrayList<>();

    public List<FenceAlarmInfo> getFenceAlarmInfos() {
        return mFenceAlarmInfos;
    }
}
