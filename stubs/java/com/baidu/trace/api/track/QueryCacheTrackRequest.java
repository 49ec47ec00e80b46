package com.baidu.trace.api.track;

/**
 * Stand-in for the Baidu trace SDK's query of points cached on the device, which no registry serves. The stand-in
 * caches nothing, so the entity and times have nothing to select.
 */
public class QueryCacheTrackRequest {

    public void setStartTime(long startTime) {
    }

    public void setEndTime(long endTime) {
    }

    public void setEntityName(String entityName) {
    }
}
