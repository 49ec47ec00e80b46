package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's fence shapes, which no registry serves.
 */
public enum FenceShape {
    circle, polygon, polyline, district
}
