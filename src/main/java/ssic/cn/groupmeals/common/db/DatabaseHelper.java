/*
 * Single shared SQLite helper for the local track tables. LocEntity and LocPoint tables are
 * created together on first open and are dropped and recreated together on a version change.
 */
package ssic.cn.groupmeals.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ssic.cn.groupmeals.db.entity.LocEntity;
import ssic.cn.groupmeals.db.entity.LocPoint;

/**
 * 本地数据库: 轨迹记录 (LocEntity) 与其定位点 (LocPoint)
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "groupmeals.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes every stored
     * LocEntity and LocPoint row.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton never holds on to an Activity.
            // synchronized keeps two threads from creating two helpers.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LocEntity.class);
            TableUtils.createTable(connectionSource, LocPoint.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors for tables that do not exist, so an upgrade also
            // completes when a table is missing.
            TableUtils.dropTable(connectionSource, LocEntity.class, true);
            TableUtils.dropTable(connectionSource, LocPoint.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
