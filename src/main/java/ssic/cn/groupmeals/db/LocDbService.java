/*
 * Single shared entry point for storing location tracking data: it wraps one LocEntityDao for
 * tracking sessions and one LocPointDao for recorded points, and turns their results into
 * booleans, lists or times. Points are not linked to a session by key; getPointForEntity and
 * getLastTimeByEntity select them by the session's start and stop times. Errors while clearing
 * tables are printed and swallowed, so callers get no failure signal.
 */
package ssic.cn.groupmeals.db;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.db.DatabaseHelper;
import ssic.cn.groupmeals.db.dao.LocEntityDao;
import ssic.cn.groupmeals.db.dao.LocPointDao;
import ssic.cn.groupmeals.db.entity.LocEntity;
import ssic.cn.groupmeals.db.entity.LocPoint;

public class LocDbService {

    private static LocDbService INSTANCE;
    private LocEntityDao locEntityDao;
    private LocPointDao locPointDao;

    private LocDbService() {
        locEntityDao = LocEntityDao.getInstance();
        locPointDao = LocPointDao.getInstance();
    }

    /**
     * Lazily creates the one instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public synchronized static LocDbService getInstance() {
        if (INSTANCE == null){
            INSTANCE = new LocDbService();
        }
        return  INSTANCE;
    }

    public boolean addPoint(LocPoint point){
        // Success means the DAO's insert result is zero or more; adding and updating entities use
        // the same test.
        return locPointDao.insert(point) >=0;
    }

    public boolean addEntity(LocEntity entity){
        return locEntityDao.insert(entity) >=0;
    }

    public boolean updateEntity(LocEntity entity){
        return locEntityDao.update(entity) >=0;
    }

    public List<LocPoint> getPointForEntity(LocEntity entity){
        return locPointDao.getByEntity(entity);
    }

    private void clearPoints(){
        try {
            TableUtils.clearTable(DatabaseHelper.getHelper(GroupMealsApp.getInstance()).getConnectionSource(), LocPoint.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void clearEntities(){
        try {
            TableUtils.clearTable(DatabaseHelper.getHelper(GroupMealsApp.getInstance()).getConnectionSource(), LocEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points are cleared before sessions, and each clear catches its own SQLException, so a
     * failure in one still lets the other run.
     */
    public void clearTables(){
        clearPoints();
        clearEntities();
    }

    public LocEntity getEntityByEntityName(String entityName){
        return locEntityDao.getByEntityName(entityName);
    }

    public List<LocEntity> getCurrentEntities(){
        return locEntityDao.getCurrentEntities();
    }

    public long getLastTimeByEntity(LocEntity entity){
        return locPointDao.getLastTimeByEntity(entity);
    }

    public void removePoints(List<LocPoint> points){
        locPointDao.deletePoints(points);
    }

    public List<LocPoint> getAllPoints(){
        return LocPointDao.getInstance().getAll();
    }

}
