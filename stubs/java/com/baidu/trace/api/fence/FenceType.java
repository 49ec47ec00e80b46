package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's fence kinds (kept on the device or on the server), which no registry serves.
 */
public enum FenceType {
    local
}
