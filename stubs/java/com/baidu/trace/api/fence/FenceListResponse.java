package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's fence-list answer, which no registry serves: named by {@link OnFenceListener}
 * only; the stand-in makes none.
 */
public class FenceListResponse extends BaseResponse {

    private final List<FenceInfo> mFenceInfos = new ArrayList<>();

    public int getSize() {
        return mFenceInfos.size();
    }

    public List<FenceInfo> getFenceInfos() {
        return mFenceInfos;
    }
}
