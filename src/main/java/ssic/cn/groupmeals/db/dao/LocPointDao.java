/*
 * Singleton DAO for recorded location points that selects a session's points by time range rather
 * than by a stored key. The private where helper builds that range, and getByEntity and
 * getLastTimeByEntity both reuse it. SQL errors are printed and replaced by null, 0 or no action.
 */
package ssic.cn.groupmeals.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.db.BaseDao;
import ssic.cn.groupmeals.db.entity.LocEntity;
import ssic.cn.groupmeals.db.entity.LocPoint;

public class LocPointDao extends BaseDao<LocPoint, Integer>{

    private static LocPointDao INSTANCE;

    private LocPointDao(Context context, Class<LocPoint> locPointClass) {
        super(context, locPointClass);
    }

    public synchronized static LocPointDao getInstance(){
        if (INSTANCE == null){
            INSTANCE = new LocPointDao(GroupMealsApp.getInstance(), LocPoint.class);
        }
        return INSTANCE;
    }

    public List<LocPoint> getByEntity(LocEntity entity){
        QueryBuilder<LocPoint, Integer> qb = getQueryBuilder();
        try {
            return where(qb, entity).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On a query error the caller receives null, not an empty list.
        return null;
    }

    public long getLastTimeByEntity(LocEntity entity){
        try {
            // Sorting by time descending and taking the first row gives the newest point in the
            // session's window.
            LocPoint lastPoint = where(getQueryBuilder().orderBy("time", false), entity).queryForFirst();
            // no stored points yet
            if (lastPoint == null) {
                return 0;
            }
            return lastPoint.getTime();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 该次追踪的点: 开始之后, 已结束时 (stopTime 不为 0) 到结束为止
     */
    private Where<LocPoint, Integer> where(QueryBuilder<LocPoint, Integer> qb, LocEntity entity) throws SQLException {
        Where<LocPoint, Integer> where = qb.where().ge("time", entity.getStartTime());
        // Both bounds are inclusive: for start 1000 and stop 2000, points at 1000 and at 2000 are
        // included. A running session (stop 0) has no upper bound.
        return entity.getStopTime() == 0 ? where : where.and().le("time", entity.getStopTime());
    }

    public void deletePoints(List<LocPoint> points){
        try {
            getDao().delete(points);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
