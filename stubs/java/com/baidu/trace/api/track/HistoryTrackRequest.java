package com.baidu.trace.api.track;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;

/**
 * Stand-in for the Baidu trace SDK's history-track query, which no registry serves: an entity's points between two
 * times (epoch seconds), one page at a time. The trace-server replacement keeps the points as uploaded, so the
 * processing and output-coordinate settings are taken and have nothing to act on.
 */
public class HistoryTrackRequest {

    private final int mTag;
    private final long mServiceId;
    private final String mEntityName;
    private long mStartTime;
    private long mEndTime;
    private int mPageIndex = 1;
    private int mPageSize = 100;
    private SortType mSortType = SortType.asc;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        mTag = tag;
        mServiceId = serviceId;
        mEntityName = entityName;
    }

    public int getTag() {
        return mTag;
    }

    public long getServiceId() {
        return mServiceId;
    }

    public String getEntityName() {
        return mEntityName;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public SortType getSortType() {
        return mSortType;
    }

    public void setSortType(SortType sortType) {
        mSortType = sortType;
    }

    public void setProcessed(boolean processed) {
    }

    public void setCoordTypeOutput(CoordType coordType) {
    }

    public void setProcessOption(ProcessOption option) {
    }
}
