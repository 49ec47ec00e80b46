package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's position-against-fence states, which no registry serves.
 */
public enum MonitoredStatus {
    in, out, unknown
}
