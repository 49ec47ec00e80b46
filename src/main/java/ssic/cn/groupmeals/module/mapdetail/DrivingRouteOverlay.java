/*
 * Draws one driving route on a BaiduMap: a 10-pixel polyline through the start, every step's way
 * points and the terminal, plus start and end markers at z-index 10. Callers pass the route to
 * setData, then call addToMap and optionally zoomToSpan, which fits the map to the route points
 * together with any extra points. Nothing is drawn while no route is set. A null start, terminal,
 * step list or way-point list is skipped rather than failing. Subclasses can change the icons by
 * overriding the two marker getters.
 */
package ssic.cn.groupmeals.module.mapdetail;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;

/**
 * 驾车路线覆盖物：路线折线及起终点图标
 * 起终点图标可通过重写getStartMarker()/getTerminalMarker()替换
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private final Context mContext;
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap, Context context) {
        mBaiduMap = baiduMap;
        mContext = context;
    }

    /**
     * 设置路线数据
     */
    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    /**
     * 将路线和起终点添加到地图
     */
    public void addToMap() {
        if (mRouteLine == null) {
            return;
        }
        // The list is built fresh on each call from the current route.
        List<LatLng> points = getRoutePoints();
        //折线至少需要两个点
        if (points.size() >= 2) {
            // For example, a route that has only a start location yields one point, so it gets its
            // start marker but no line.
            PolylineOptions polyline = new PolylineOptions().width(10)
                    .points(points).color(mContext.getResources().getColor(R.color.map_line_color));
            mBaiduMap.addOverlay(polyline);
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(mRouteLine.getStarting().getLocation())
                    .icon(getStartMarker())
                    .zIndex(10));
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(mRouteLine.getTerminal().getLocation())
                    .icon(getTerminalMarker())
                    .zIndex(10));
        }
    }

    /**
     * 缩放地图，使路线和传入的坐标点都在视野内
     */
    public void zoomToSpan(List<LatLng> latLngs) {
        // This works without a route: extra points alone are fitted. If there is neither a route
        // nor any extra point, the map is left unchanged.
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine != null) {
            points.addAll(getRoutePoints());
        }
        if (latLngs != null) {
            points.addAll(latLngs);
        }
        if (points.isEmpty()) {
            return;
        }
        // The builder keeps the smallest box that contains every included point, so duplicates and
        // order do not matter.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        // newLatLngBounds moves and zooms the map so that this box is in view.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 起点图标
     */
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
    }

    /**
     * 终点图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
    }

    /**
     * 路线的起终点图标没有信息窗，不消费点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 起点、各路段的途经点、终点
     */
    private List<LatLng> getRoutePoints() {
        // mRouteLine must be non-null here, and both callers check it first. The points run from
        // the start, through the steps in order, to the terminal, so the polyline follows the
        // route; way points are added as given, duplicates included.
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            points.add(mRouteLine.getStarting().getLocation());
        }
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        if (steps != null) {
            for (DrivingRouteLine.DrivingStep step : steps) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            points.add(mRouteLine.getTerminal().getLocation());
        }
        return points;
    }
}
