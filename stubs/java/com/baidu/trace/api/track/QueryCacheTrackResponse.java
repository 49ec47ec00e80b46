package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's answer about points cached on the device, which no registry serves.
 */
public class QueryCacheTrackResponse extends BaseResponse {

    private final List<TrackPoint> mResult;

    public QueryCacheTrackResponse(int tag, int status, String message, List<TrackPoint> result) {
        super(tag, status, message);
        mResult = result;
    }

    public List<TrackPoint> getResult() {
        return mResult;
    }
}
