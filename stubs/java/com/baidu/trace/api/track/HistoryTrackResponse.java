package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's history-track answer, which no registry serves: the count of all matching
 * points and this page's points.
 */
public class HistoryTrackResponse extends BaseResponse {

    private final int mTotal;
    private final List<TrackPoint> mTrackPoints;

    public HistoryTrackResponse(int tag, int status, String message, int total, List<TrackPoint> trackPoints) {
        super(tag, status, message);
        mTotal = total;
        mTrackPoints = trackPoints;
    }

    public int getTotal() {
        return mTotal;
    }

    public List<TrackPoint> getTrackPoints() {
        return mTrackPoints;
    }
}
