package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's driving route, which no registry serves: with no road data the route is one
 * straight step from the start to the end.
 */
public class DrivingRouteLine {

    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final List<DrivingStep> mSteps;

    DrivingRouteLine(LatLng start, LatLng end) {
        mStarting = new RouteNode(start);
        mTerminal = new RouteNode(end);
        mSteps = Collections.singletonList(new DrivingStep(Arrays.asList(start, end)));
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public List<DrivingStep> getAllStep() {
        return mSteps;
    }

    public static class DrivingStep {
        private final List<LatLng> mWayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            mWayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return mWayPoints;
        }
    }
}
