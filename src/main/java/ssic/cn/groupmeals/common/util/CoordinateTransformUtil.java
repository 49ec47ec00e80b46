/*
 * Converts points between WGS-84 and BD-09 in two stages through GCJ-02. The WGS/GCJ stage adds or
 * subtracts a position-dependent offset computed by delta. The GCJ/BD stage applies a small
 * rotation and scaling about the origin plus a fixed shift. Points outside a rough
 * latitude/longitude box around China skip the first stage, and every array is {latitude,
 * longitude}.
 */
package ssic.cn.groupmeals.common.util;

/**
 * 坐标系转换: WGS-84 (GPS) 与 BD-09 (百度), 经由 GCJ-02 (国测局)
 * 中国境外的坐标不做 WGS-84 与 GCJ-02 之间的偏移
 */
public class CoordinateTransformUtil {

    /**
     * Scale used inside the sine and cosine perturbation terms of the GCJ-02/BD-09 steps.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球长半轴
    private static final double A = 6378245.0;
    // 椭球的偏心率平方
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 转 BD-09
     *
     * @return {纬度, 经度}
     */
    public static double[] wgs84tobd09(double lat, double lng) {
        double[] gcj = wgs84togcj02(lat, lng);
        return gcj02tobd09(gcj[0], gcj[1]);
    }

    /**
     * BD-09 转 WGS-84
     *
     * @return {纬度, 经度}
     */
    public static double[] bd09towgs84(double lat, double lng) {
        double[] gcj = bd09togcj02(lat, lng);
        return gcj02towgs84(gcj[0], gcj[1]);
    }

    private static double[] gcj02tobd09(double lat, double lng) {
        // Works in polar form with longitude as x and latitude as y. The radius and angle are
        // nudged slightly, then the point is rebuilt and shifted by 0.006 in latitude and 0.0065
        // in longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] bd09togcj02(double lat, double lng) {
        // Undoes gcj02tobd09 in reverse order: the fixed shift is removed first, and the
        // perturbations are subtracted instead of added.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static double[] wgs84togcj02(double lat, double lng) {
        // Example: (51.5, -0.1) has a longitude below 73.66, so it comes back unchanged, while
        // (39.9, 116.4) falls inside the box and gets shifted.
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] d = delta(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    /**
     * GCJ-02 转 WGS-84 (近似: 用同一偏移量反向修正)
     */
    private static double[] gcj02towgs84(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // The offset is evaluated at the GCJ point rather than at the unknown WGS point, so a
        // WGS→GCJ→WGS round trip is close but not exact.
        double[] d = delta(lat, lng);
        return new double[]{lat - d[0], lng - d[1]};
    }

    /**
     * WGS-84 到 GCJ-02 的偏移量 {纬度偏移, 经度偏移}
     */
    private static double[] delta(double lat, double lng) {
        // The polynomials are evaluated on offsets from longitude 105 and latitude 35; both
        // transform methods take the longitude offset first.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the polynomial results into degrees. Latitude uses the ellipsoid's meridian radius
        // of curvature, and longitude uses the radius of the parallel at this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lat, double lng) {
        // Checks a bounding box only: longitude strictly between 73.66 and 135.05 and latitude
        // strictly between 3.86 and 53.55 count as inside, and values on an edge count as outside.
        return !(lng > 73.66 && lng < 135.05 && lat > 3.86 && lat < 53.55);
    }
}
