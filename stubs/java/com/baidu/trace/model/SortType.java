package com.baidu.trace.model;

/**
 * Stand-in for the Baidu trace SDK's sort order of track points (by time), which no registry serves.
 */
public enum SortType {
    asc
}
