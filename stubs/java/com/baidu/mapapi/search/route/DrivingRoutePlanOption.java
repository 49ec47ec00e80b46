package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's driving-route request, which no registry serves: its start and end nodes.
 */
public class DrivingRoutePlanOption {

    PlanNode mFrom;
    PlanNode mTo;

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
