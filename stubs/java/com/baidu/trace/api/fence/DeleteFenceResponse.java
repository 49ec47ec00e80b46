package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's fence-deletion answer, which no registry serves: the ids deleted.
 */
public class DeleteFenceResponse extends BaseResponse {

    private final List<Long> mFenceIds;

    public DeleteFenceResponse(int tag, int status, String message, List<Long> fenceIds) {
        super(tag, status, message);
        mFenceIds = fenceIds;
    }

    public List<Long> getFenceIds() {
        return mFenceIds;
    }
}
