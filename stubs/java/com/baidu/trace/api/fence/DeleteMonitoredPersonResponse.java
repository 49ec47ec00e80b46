package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

/**
 * Stand-in for the Baidu trace SDK's DeleteMonitoredPerson answer, which no registry serves: named by {@link OnFenceListener} only;
 * the stand-in makes none.
 */
public class DeleteMonitoredPersonResponse extends BaseResponse {
}
