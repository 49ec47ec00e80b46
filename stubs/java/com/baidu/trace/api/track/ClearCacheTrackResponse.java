package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

/**
 * Stand-in for the Baidu trace SDK's ClearCacheTrack answer, which no registry serves: named by {@link OnTrackListener} only;
 * the stand-in makes none.
 */
public class ClearCacheTrackResponse extends BaseResponse {
}
