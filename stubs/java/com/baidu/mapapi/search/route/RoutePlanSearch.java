package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for the Baidu search SDK's route planner, which no registry serves (the planning is done on Baidu's
 * servers): a driving search is answered, on the main thread, with one straight route from the start node to the
 * end node.
 */
public class RoutePlanSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteLine line = new DrivingRouteLine(option.mFrom.mLocation, option.mTo.mLocation);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(line)));
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
