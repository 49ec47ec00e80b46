package com.baidu.trace.model;

/**
 * Stand-in for the Baidu trace SDK's transport modes, which no registry serves.
 */
public enum TransportMode {
    driving
}
