/*
 * ORMLite entity for table loc_entity that stores one trace recording: a database-assigned id, the
 * entity name used when uploading, and start and stop times in milliseconds. TraceService creates,
 * resumes and closes these records through LocDbService.
 */
package ssic.cn.groupmeals.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一次轨迹记录：entityName 为上传轨迹时的实体名，记录中 stopTime 为 0
 */
@DatabaseTable(tableName = "loc_entity")
public class LocEntity {

    /**
     * generatedId lets the database assign the key on insert; the class has no getter or setter
     * for it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String entityName;
    @DatabaseField
    private long startTime;//开始时间，毫秒
    @DatabaseField
    private long stopTime;//结束时间，毫秒，0 表示仍在记录

    public LocEntity() {
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }
}
