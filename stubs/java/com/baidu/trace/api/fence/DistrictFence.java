package com.baidu.trace.api.fence;

/**
 * Stand-in for the Baidu trace SDK's district fence, which no registry serves: named through {@link FenceInfo}
 * only; the stand-in makes circle fences alone.
 */
public class DistrictFence {

    private String mDistrict;

    public String getDistrict() {
        return mDistrict;
    }
}
