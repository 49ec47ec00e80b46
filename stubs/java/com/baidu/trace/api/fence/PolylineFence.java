package com.baidu.trace.api.fence;

import com.baidu.trace.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu trace SDK's polyline fence, which no registry serves: named through {@link FenceInfo} only;
 * the stand-in makes circle fences alone.
 */
public class PolylineFence {

    private List<LatLng> mVertexes;

    public List<LatLng> getVertexes() {
        return mVertexes;
    }
}
