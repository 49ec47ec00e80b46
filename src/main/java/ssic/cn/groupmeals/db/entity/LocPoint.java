/*
 * ORMLite entity for table loc_point that stores one located point: a database-assigned id, the
 * time in milliseconds, and latitude and longitude. The class keeps no reference to a LocEntity.
 * TraceService fills time from System.currentTimeMillis() and divides it by 1000 when uploading.
 */
package ssic.cn.groupmeals.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 记录到的一个定位点
 */
@DatabaseTable(tableName = "loc_point")
public class LocPoint {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long time;//定位时间，毫秒
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    public LocPoint() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
