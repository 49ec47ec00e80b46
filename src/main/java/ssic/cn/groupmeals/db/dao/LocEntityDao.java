/*
 * Singleton DAO for tracking sessions, built on the shared BaseDao query builder. Each query
 * catches SQLException, prints it and returns a fallback: null for a name lookup, 0 for the count,
 * and an empty list for current sessions.
 */
package ssic.cn.groupmeals.db.dao;

import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.base.GroupMealsApp;
import ssic.cn.groupmeals.common.db.BaseDao;
import ssic.cn.groupmeals.db.entity.LocEntity;

public class LocEntityDao extends BaseDao<LocEntity, Integer> {

    private static LocEntityDao INSTANCE;

    private LocEntityDao(Context context, Class<LocEntity> entityClass) {
        super(context, entityClass);
    }

    public synchronized static LocEntityDao getInstance(){
        if (INSTANCE == null){
            INSTANCE = new LocEntityDao(GroupMealsApp.getInstance(), LocEntity.class);
        }
        return INSTANCE;
    }

    public LocEntity getByEntityName(String entityName){
        try {
            return getQueryBuilder().where().eq("entityName", entityName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCount(){
        try {
            // The raw count(*) query returns a row of strings, and the first column is parsed to
            // an int.
            return Integer.parseInt(getQueryBuilder().selectRaw("count(*)").queryRawFirst()[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<LocEntity> getCurrentEntities(){
        try {
            // A stopTime of 0 marks a session that has not ended yet, which matches the
            // time-window rule in LocPointDao.
            return getQueryBuilder().where().eq("stopTime",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<LocEntity>();
    }
}
