package ssic.cn.groupmeals.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;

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
            return qb.where().ge("time", entity.getStartTime()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLastTimeByEntity(LocEntity entity){
        try {
            LocPoint lastPoint = getQueryBuilder().orderBy("time", false).queryForFirst();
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

    public void deletePoints(List<LocPoint> points){
        try {
            getDao().delete(points);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
