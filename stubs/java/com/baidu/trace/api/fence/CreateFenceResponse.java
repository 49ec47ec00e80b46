package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

/**
 * Stand-in for the Baidu trace SDK's fence-creation answer, which no registry serves: the new fence's id, shape
 * and kind (a circle has no district).
 */
public class CreateFenceResponse extends BaseResponse {

    private final long mFenceId;
    private final FenceShape mFenceShape;
    private final FenceType mFenceType;

    public CreateFenceResponse(int tag, int status, String message, long fenceId, FenceShape fenceShape,
            FenceType fenceType) {
        super(tag, status, message);
        mFenceId = fenceId;
        mFenceShape = fenceShape;
        mFenceType = fenceType;
    }

    public long getFenceId() {
        return mFenceId;
    }

    public FenceShape getFenceShape() {
        return mFenceShape;
    }

    public FenceType getFenceType() {
        return mFenceType;
    }

    public String getDistrict() {
        return null;
    }
}
