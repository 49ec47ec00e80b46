/*
 * Fences live only in the list of the client that made them, so another client cannot see them,
 * yet their ids come from a counter shared by all clients. Every fence call reports status 0. A
 * failed history request comes back as status 1 with the exception's text and no points.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.fence.CircleFence;
import com.baidu.trace.api.fence.CreateFenceRequest;
import com.baidu.trace.api.fence.CreateFenceResponse;
import com.baidu.trace.api.fence.DeleteFenceRequest;
import com.baidu.trace.api.fence.DeleteFenceResponse;
import com.baidu.trace.api.fence.FenceShape;
import com.baidu.trace.api.fence.FenceType;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.MonitoredStatusByLocationRequest;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusInfo;
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Baidu trace SDK's client, which no registry serves. Local circle fences are kept by this
 * client and a position is "in" a fence when its great-circle distance to the centre is at most the radius. The
 * history track is asked, off the main thread, from the trace-server replacement at api.map.baidu.com
 * (/trace/v2/track/gethistory, see the stub server). It caches no points on the device. Every answer reaches its
 * listener on the main thread.
 */
public class LBSTraceClient {

    private static final String HISTORY_URL = "http://api.map.baidu.com/trace/v2/track/gethistory";
    private static final AtomicLong sFenceIds = new AtomicLong();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CircleFence> mFences = new ArrayList<>();

    /**
     * The context is ignored.
     */
    public LBSTraceClient(Context context) {
    }

    public void createFence(CreateFenceRequest request, final OnFenceListener listener) {
        CircleFence fence = new CircleFence(sFenceIds.incrementAndGet(), request.getMonitoredPerson(),
                request.getCenter(), request.getRadius(), request.getDenoise());
        mFences.add(fence);
        final CreateFenceResponse response = new CreateFenceResponse(request.getTag(), 0, "成功",
                fence.getFenceId(), FenceShape.circle, FenceType.local);
        mHandler.post(() -> listener.onCreateFenceCallback(response));
    }

    public void deleteFence(DeleteFenceRequest request, final OnFenceListener listener) {
        List<Long> deleted = new ArrayList<>();
        for (CircleFence fence : new ArrayList<>(mFences)) {
            if (watches(fence, request.getMonitoredPerson(), request.getFenceIds())) {
                mFences.remove(fence);
                deleted.add(fence.getFenceId());
            }
        }
        final DeleteFenceResponse response = new DeleteFenceResponse(request.getTag(), 0, "成功", deleted);
        mHandler.post(() -> listener.onDeleteFenceCallback(response));
    }

    public void queryMonitoredStatusByLocation(MonitoredStatusByLocationRequest request,
                                               final OnFenceListener listener) {
        LatLng at = request.getLocation();
        List<MonitoredStatusInfo> infos = new ArrayList<>();
        for (CircleFence fence : mFences) {
            if (watches(fence, request.getMonitoredPerson(), request.getFenceIds())) {
                double distance = DistanceUtil.getDistance(
                        new com.baidu.mapapi.model.LatLng(at.latitude, at.longitude),
                        new com.baidu.mapapi.model.LatLng(fence.getCenter().latitude, fence.getCenter().longitude));
                infos.add(new MonitoredStatusInfo(fence.getFenceId(),
                        distance <= fence.getRadius() ? MonitoredStatus.in : MonitoredStatus.out));
            }
        }
        final MonitoredStatusByLocationResponse response =
                new MonitoredStatusByLocationResponse(request.getTag(), 0, "成功", infos);
        mHandler.post(() -> listener.onMonitoredStatusByLocationCallback(response));
    }

    /** fenceIds null: every fence of the monitored person */
    private static boolean watches(CircleFence fence, String monitoredPerson, List<Long> fenceIds) {
        // A null person becomes the text "null", which matches no fence stored with a null person.
        return fenceIds == null ? String.valueOf(monitoredPerson).equals(fence.getMonitoredPerson())
                : fenceIds.contains(fence.getFenceId());
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        new Thread(() -> {
            HistoryTrackResponse response;
            try {
                HistoryPage page = getHistory(request);
                List<TrackPoint> points = new ArrayList<>();
                if (page.points != null) {
                    for (HistoryPoint p : page.points) {
                        points.add(new TrackPoint(new LatLng(p.latitude, p.longitude)));
                    }
                }
                response = new HistoryTrackResponse(request.getTag(), page.status, page.message, page.total, points);
            } catch (Exception e) { // 服务器不可达或应答无法解析
                response = new HistoryTrackResponse(request.getTag(), 1, e.toString(), 0,
                        new ArrayList<TrackPoint>());
            }
            final HistoryTrackResponse answer = response;
            mHandler.post(() -> listener.onHistoryTrackCallback(answer));
        }, "trace-history").start();
    }

    private static HistoryPage getHistory(HistoryTrackRequest request) throws Exception {
        String entity = request.getEntityName() == null ? "" : request.getEntityName();
        URL url = new URL(HISTORY_URL + "?service_id=" + request.getServiceId()
                + "&entity_name=" + URLEncoder.encode(entity, "UTF-8")
                + "&start_time=" + request.getStartTime() + "&end_time=" + request.getEndTime()
                + "&page_index=" + request.getPageIndex() + "&page_size=" + request.getPageSize()
                + "&sort_type=" + request.getSortType());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(reader, HistoryPage.class);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** gethistory 应答 (see /trace/v2/track/gethistory in the stub server) */
    private static class HistoryPage {
        int status;
        String message;
        int total;
        List<HistoryPoint> points;
    }

    private static class HistoryPoint {
        double latitude;
        double longitude;
    }

    public void queryCacheTrack(QueryCacheTrackRequest request, final OnTrackListener listener) {
        // The request's tag is not copied, so the answer always carries tag 0 and an empty list.
        final QueryCacheTrackResponse response = new QueryCacheTrackResponse(0, 0, "成功",
                Collections.<TrackPoint>emptyList());
        mHandler.post(() -> listener.onQueryCacheTrackCallback(response));
    }
}
