package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's fence description in a fence list, which no registry serves: named by
 * {@link FenceListResponse} only; the stand-in lists no fences.
 */
public class FenceInfo {

    private FenceShape mFenceShape;
    private CircleFence mCircleFence;
    private PolygonFence mPolygonFence;
    private PolylineFence mPolylineFence;
    private DistrictFence mDistrictFence;

    public FenceShape getFenceShape() {
        return mFenceShape;
    }

    public CircleFence getCircleFence() {
        return mCircleFence;
    }

    public PolygonFence getPolygonFence() {
        return mPolygonFence;
    }

    public PolylineFence getPolylineFence() {
        return mPolylineFence;
    }

    public DistrictFence getDistrictFence() {
        return mDistrictFence;
    }
}
