package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's fence alarm record, which no registry serves: named by
 * {@link HistoryAlarmResponse} only.
 */
public class FenceAlarmInfo {
}
