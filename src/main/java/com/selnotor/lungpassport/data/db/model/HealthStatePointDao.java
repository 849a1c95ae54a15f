/*
 * Maps HealthStatePoint to the details_chart_point table. The table has an autoincrement key, a
 * NOT NULL REAL value and a nullable TEXT state. The state is turned to and from text by
 * AnalysisResult.HealthStateConverter. bindValues fills statement positions 1 to 3 for inserts and
 * updates, the readEntity methods rebuild objects from cursor columns starting at an offset, and
 * updateKeyAfterInsert writes the row id back. Column order in Properties, createTable, bindValues
 * and readEntity must stay the same.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("unused")
public class HealthStatePointDao extends AbstractDao<HealthStatePoint, Long> {

    /**
     * The table name is unrelated to the class name, and changing it points the DAO at a different
     * table.
     */
    public static final String TABLENAME = "details_chart_point";

    public static class Properties {
        /**
         * The first argument is the column's position, 0 to 2, matching the cursor offsets in
         * readEntity. Only this property is marked as primary key.
         */
        public final static Property HealthStatePointId = new Property(0, Long.class, "healthStatePointId", true, "_id");
        public final static Property Value = new Property(1, double.class, "value", false, "health_chart_value");
        /**
         * Typed as String because the state is stored as the text produced by the converter, not
         * as the enum.
         */
        public final static Property State = new Property(2, String.class, "state", false, "health_chart_state");
    }

    /**
     * One converter instance per DAO, shared by all binds and reads.
     */
    private final AnalysisResult.HealthStateConverter stateConverter = new AnalysisResult.HealthStateConverter();

    public HealthStatePointDao(DaoConfig config) {
        super(config);
    }

    public HealthStatePointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * AUTOINCREMENT means SQLite does not reuse ids of deleted rows when assigning new keys.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"health_chart_value\" REAL NOT NULL ," +
                "\"health_chart_state\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthStatePoint entity) {
        // Clearing first matters because the null checks below skip binding. A skipped position
        // must end up NULL, not hold the previous entity's value.
        stmt.clearBindings();

        Long healthStatePointId = entity.getHealthStatePointId();
        // A null id leaves position 1 unbound and therefore NULL, so SQLite assigns the key on
        // insert.
        if (healthStatePointId != null) {
            stmt.bindLong(1, healthStatePointId);
        }
        // Always bound because the field is a primitive double, which suits the NOT NULL column.
        stmt.bindDouble(2, entity.getValue());

        AnalysisResult.HealthState state = entity.getState();
        if (state != null) {
            stmt.bindString(3, stateConverter.convertToDatabaseValue(state));
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type. Both overloads must change together or
     * the two statement paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthStatePoint entity) {
        stmt.clearBindings();

        Long healthStatePointId = entity.getHealthStatePointId();
        if (healthStatePointId != null) {
            stmt.bindLong(1, healthStatePointId);
        }
        stmt.bindDouble(2, entity.getValue());

        AnalysisResult.HealthState state = entity.getState();
        if (state != null) {
            stmt.bindString(3, stateConverter.convertToDatabaseValue(state));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose columns for this table start later, as
        // in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public HealthStatePoint readEntity(Cursor cursor, int offset) {
        HealthStatePoint entity = new HealthStatePoint(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getDouble(offset + 1),
            cursor.isNull(offset + 2) ? null : stateConverter.convertToEntityProperty(cursor.getString(offset + 2))
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place instead of allocating one, overwriting all three
     * fields.
     */
    public void readEntity(Cursor cursor, HealthStatePoint entity, int offset) {
        entity.setHealthStatePointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getDouble(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : stateConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HealthStatePoint entity, long rowId) {
        // Copies the new row id into the entity, so later update or delete calls can find it by
        // key.
        entity.setHealthStatePointId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HealthStatePoint entity) {
        return entity != null ? entity.getHealthStatePointId() : null;
    }

    @Override
    public boolean hasKey(HealthStatePoint entity) {
        return entity.getHealthStatePointId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
