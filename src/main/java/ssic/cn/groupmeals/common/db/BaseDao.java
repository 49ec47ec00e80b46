/*
 * Generic table access over an ORMLite Dao taken from the shared DatabaseHelper. The write methods
 * turn SQL errors into -1 and the read method into an empty list, so callers check return values
 * instead of catching exceptions.
 */
package ssic.cn.groupmeals.common.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个表的数据访问基类
 */
public class BaseDao<T, ID> {

    private Dao<T, ID> dao;

    public BaseDao(Context context, Class<T> entityClass) {
        try {
            // A table that cannot be mapped is a fatal setup error, so the checked SQLException is
            // rethrown unchecked and construction fails.
            dao = DatabaseHelper.getHelper(context).getDao(entityClass);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public QueryBuilder<T, ID> getQueryBuilder() {
        return dao.queryBuilder();
    }

    /**
     * @return 插入的行数, 失败时为 -1
     */
    public int insert(T t) {
        try {
            return dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return 更新的行数, 失败时为 -1
     */
    public int update(T t) {
        try {
            return dao.update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public List<T> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A fresh empty list is returned on failure, so an empty result means either an empty
        // table or a failed query.
        return new ArrayList<T>();
    }
}
