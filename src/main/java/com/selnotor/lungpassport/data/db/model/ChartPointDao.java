/*
 * Maps ChartPoint objects to and from the SQLite table "chart_point" through greenDAO. The
 * bindValues overloads write fields into statement parameters, and readKey and readEntity rebuild
 * objects from cursor rows. Properties ordinals, CREATE TABLE columns, 1-based bind indices and
 * cursor offsets share one order. Two cached queries, for user dynamics and average dynamics, each
 * select rows by the same dynamicsForeignId column.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChartPointDao extends AbstractDao<ChartPoint, Long> {

    public static final String TABLENAME = "chart_point";

    /**
     * Properties of entity ChartPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key in column "_id". Day, value and time category are stored under the
         * different column names chart_day, chart_value and chart_point_category.
         */
        public final static Property ChartPointId = new Property(0, Long.class, "chartPointId", true, "_id");
        public final static Property DynamicsForeignId = new Property(1, Long.class, "dynamicsForeignId", false, "dynamicsForeignId");
        public final static Property Day = new Property(2, int.class, "day", false, "chart_day");
        public final static Property Value = new Property(3, double.class, "value", false, "chart_value");
        public final static Property TimeCategory = new Property(4, int.class, "timeCategory", false, "chart_point_category");
    }

    /**
     * Each query is built on its first use and then reused. Both filter on DynamicsForeignId, so
     * for the same key they return the same rows.
     */
    private Query<ChartPoint> analysisResult_UserDynamicsQuery;
    private Query<ChartPoint> analysisResult_AverageDynamicsQuery;

    public ChartPointDao(DaoConfig config) {
        super(config);
    }

    public ChartPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chart_point\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: chartPointId
                "\"dynamicsForeignId\" INTEGER," + // 1: dynamicsForeignId
                "\"chart_day\" INTEGER NOT NULL ," + // 2: day
                "\"chart_value\" REAL NOT NULL ," + // 3: value
                "\"chart_point_category\" INTEGER NOT NULL );"); // 4: timeCategory
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chart_point\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChartPoint entity) {
        // The statement is reused, so earlier bindings are cleared, and a skipped parameter
        // becomes NULL. A null chartPointId lets AUTOINCREMENT assign _id.
        stmt.clearBindings();

        Long chartPointId = entity.getChartPointId();
        if (chartPointId != null) {
            stmt.bindLong(1, chartPointId);
        }

        Long dynamicsForeignId = entity.getDynamicsForeignId();
        if (dynamicsForeignId != null) {
            stmt.bindLong(2, dynamicsForeignId);
        }
        // Day, value and time category are primitives in NOT NULL columns, so they are always
        // bound; the int fields are bound through bindLong.
        stmt.bindLong(3, entity.getDay());
        stmt.bindDouble(4, entity.getValue());
        stmt.bindLong(5, entity.getTimeCategory());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChartPoint entity) {
        // Performs the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();

        Long chartPointId = entity.getChartPointId();
        if (chartPointId != null) {
            stmt.bindLong(1, chartPointId);
        }

        Long dynamicsForeignId = entity.getDynamicsForeignId();
        if (dynamicsForeignId != null) {
            stmt.bindLong(2, dynamicsForeignId);
        }
        stmt.bindLong(3, entity.getDay());
        stmt.bindDouble(4, entity.getValue());
        stmt.bindLong(5, entity.getTimeCategory());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and a NULL key reads as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChartPoint readEntity(Cursor cursor, int offset) {
        // Only the two Long columns need isNull checks. The rest are NOT NULL and are read
        // straight into primitives.
        ChartPoint entity = new ChartPoint( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chartPointId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dynamicsForeignId
                cursor.getInt(offset + 2), // day
                cursor.getDouble(offset + 3), // value
                cursor.getInt(offset + 4) // timeCategory
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChartPoint entity, int offset) {
        // Refills an existing object from the row, using the same offsets as the constructing
        // overload.
        entity.setChartPointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDynamicsForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setValue(cursor.getDouble(offset + 3));
        entity.setTimeCategory(cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChartPoint entity, long rowId) {
        // Stores the row id that SQLite assigned in chartPointId, so later updates and deletes of
        // this object find its row.
        entity.setChartPointId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChartPoint entity) {
        if (entity != null) {
            return entity.getChartPointId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChartPoint entity) {
        // Reads from entity without a null check, unlike getKey, so entity must not be null.
        return entity.getChartPointId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "userDynamics" to-many relationship of AnalysisResult.
     */
    public List<ChartPoint> _queryAnalysisResult_UserDynamics(Long dynamicsForeignId) {
        // Builds the user-dynamics query at most once, under this DAO's lock.
        synchronized (this) {
            if (analysisResult_UserDynamicsQuery == null) {
                QueryBuilder<ChartPoint> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DynamicsForeignId.eq(null));
                analysisResult_UserDynamicsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting parameter 0 is not seen
        // by other threads. Passing 3 lists every chart point whose dynamicsForeignId is 3.
        Query<ChartPoint> query = analysisResult_UserDynamicsQuery.forCurrentThread();
        query.setParameter(0, dynamicsForeignId);
        return query.list();
    }

    /**
     * Internal query to resolve the "averageDynamics" to-many relationship of AnalysisResult.
     */
    public List<ChartPoint> _queryAnalysisResult_AverageDynamics(Long dynamicsForeignId) {
        // Applies the same dynamicsForeignId filter as the user-dynamics query, but keeps its own
        // cached query.
        synchronized (this) {
            if (analysisResult_AverageDynamicsQuery == null) {
                QueryBuilder<ChartPoint> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DynamicsForeignId.eq(null));
                analysisResult_AverageDynamicsQuery = queryBuilder.build();
            }
        }
        Query<ChartPoint> query = analysisResult_AverageDynamicsQuery.forCurrentThread();
        query.setParameter(0, dynamicsForeignId);
        return query.list();
    }

}
