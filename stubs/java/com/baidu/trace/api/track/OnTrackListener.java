package com.baidu.trace.api.track;

/**
 * Stand-in for the Baidu trace SDK's track listener, which no registry serves: each callback does nothing unless
 * overridden.
 */
public abstract class OnTrackListener {

    public void onAddPointCallback(AddPointResponse response) {
    }

    public void onAddPointsCallback(AddPointsResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
    }

    public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
    }
}
