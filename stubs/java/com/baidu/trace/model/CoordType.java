package com.baidu.trace.model;

/**
 * Stand-in for the Baidu trace SDK's coordinate types, which no registry serves.
 */
public enum CoordType {
    bd09ll
}
