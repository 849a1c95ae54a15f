/*
 * Maps AuscultationPoint objects to and from rows of the SQLite table "point" through greenDAO.
 * The enum fields pass through two converters, so location and health state are stored as TEXT.
 * The bindValues overloads write fields into statement parameters, and readKey and readEntity read
 * them back. Properties ordinals, CREATE TABLE columns, 1-based bind indices and cursor offsets
 * must all follow the same order. _queryAnalysisResult_AuscultationPoints returns the points whose
 * auscultationPointForeignId equals a given key, through a query that is built once and cached.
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

public class AuscultationPointDao extends AbstractDao<AuscultationPoint, Long> {

    public static final String TABLENAME = "point";

    /**
     * Properties of entity AuscultationPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Several Java names differ from their column names; location, for example, lives in
         * point_loc. Queries should therefore use these Property objects rather than field names.
         */
        public final static Property PointId = new Property(0, Long.class, "pointId", true, "_id");
        public final static Property AuscultationPointForeignId = new Property(1, Long.class, "auscultationPointForeignId", false, "auscultationPointForeignId");
        /**
         * Typed as String because the column holds the converted text, not the enum itself.
         */
        public final static Property Location = new Property(2, String.class, "location", false, "point_loc");
        public final static Property PointState = new Property(3, String.class, "pointState", false, "point_state");
        public final static Property Description = new Property(4, String.class, "description", false, "point_desc");
    }

    /**
     * Both converters are created once per DAO and used on every bind and every read.
     */
    private final AuscultationPoint.PointLocationConverter locationConverter = new AuscultationPoint.PointLocationConverter();
    private final AnalysisResult.HealthStateConverter pointStateConverter = new AnalysisResult.HealthStateConverter();

    /**
     * Built on the first call to _queryAnalysisResult_AuscultationPoints and reused after that,
     * under this DAO's lock.
     */
    private Query<AuscultationPoint> analysisResult_AuscultationPointsQuery;

    public AuscultationPointDao(DaoConfig config) {
        super(config);
    }

    public AuscultationPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"point\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pointId
                "\"auscultationPointForeignId\" INTEGER," + // 1: auscultationPointForeignId
                "\"point_loc\" TEXT," + // 2: location
                "\"point_state\" TEXT," + // 3: pointState
                "\"point_desc\" TEXT);"); // 4: description
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"point\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuscultationPoint entity) {
        // The statement is reused, so earlier bindings are cleared first, and any parameter
        // skipped below becomes NULL. A null pointId lets AUTOINCREMENT assign _id.
        stmt.clearBindings();

        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(1, pointId);
        }

        Long auscultationPointForeignId = entity.getAuscultationPointForeignId();
        if (auscultationPointForeignId != null) {
            stmt.bindLong(2, auscultationPointForeignId);
        }

        AuscultationPoint.AuscultationPointLocation location = entity.getLocation();
        if (location != null) {
            // Enum values go through the converters, so the column receives a name string. A null
            // location or state leaves its column NULL.
            stmt.bindString(3, locationConverter.convertToDatabaseValue(location));
        }

        AnalysisResult.HealthState pointState = entity.getPointState();
        if (pointState != null) {
            stmt.bindString(4, pointStateConverter.convertToDatabaseValue(pointState));
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuscultationPoint entity) {
        // Performs the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();

        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(1, pointId);
        }

        Long auscultationPointForeignId = entity.getAuscultationPointForeignId();
        if (auscultationPointForeignId != null) {
            stmt.bindLong(2, auscultationPointForeignId);
        }

        AuscultationPoint.AuscultationPointLocation location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, locationConverter.convertToDatabaseValue(location));
        }

        AnalysisResult.HealthState pointState = entity.getPointState();
        if (pointState != null) {
            stmt.bindString(4, pointStateConverter.convertToDatabaseValue(pointState));
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row, so the key sits at offset +
        // 0. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AuscultationPoint readEntity(Cursor cursor, int offset) {
        // Location and state are converted only when their column is not NULL, so the converters
        // never receive null. Stored text that matches no location name makes the location
        // converter throw.
        AuscultationPoint entity = new AuscultationPoint( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pointId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // auscultationPointForeignId
                cursor.isNull(offset + 2) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 2)), // location
                cursor.isNull(offset + 3) ? null : pointStateConverter.convertToEntityProperty(cursor.getString(offset + 3)), // pointState
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // description
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AuscultationPoint entity, int offset) {
        // Refills an existing object in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setPointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuscultationPointForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLocation(cursor.isNull(offset + 2) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setPointState(cursor.isNull(offset + 3) ? null : pointStateConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AuscultationPoint entity, long rowId) {
        // Writes the row id that SQLite assigned back into pointId, so the same object can later
        // be updated or deleted by key.
        entity.setPointId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AuscultationPoint entity) {
        if (entity != null) {
            return entity.getPointId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AuscultationPoint entity) {
        // Reads from entity without a null check, unlike getKey, so entity must not be null.
        return entity.getPointId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "auscultationPoints" to-many relationship of AnalysisResult.
     */
    public List<AuscultationPoint> _queryAnalysisResult_AuscultationPoints(Long pointForeignId) {
        // The shared query is created at most once, under this DAO's monitor.
        synchronized (this) {
            if (analysisResult_AuscultationPointsQuery == null) {
                QueryBuilder<AuscultationPoint> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuscultationPointForeignId.eq(null));
                analysisResult_AuscultationPointsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 does
        // not affect other threads. Passing 12 lists every point whose auscultationPointForeignId
        // is 12.
        Query<AuscultationPoint> query = analysisResult_AuscultationPointsQuery.forCurrentThread();
        query.setParameter(0, pointForeignId);
        return query.list();
    }

}
