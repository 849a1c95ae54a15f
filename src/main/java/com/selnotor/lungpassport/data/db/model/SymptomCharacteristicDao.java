/*
 * Maps SymptomCharacteristic objects to rows of the "symptom_characteristic" SQLite table through
 * greenDAO's AbstractDao. The ordinal of each Property sets its column in createTable, its bind
 * slot (ordinal + 1) and its cursor offset in readEntity, so these must change together. The
 * danger flag is a primitive that always gets bound as 1 or 0. A query cached on first use serves
 * Symptom.getSymptomCharacteristics, returning the rows whose foreign id equals that Symptom's
 * symptomId.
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

/**
 * DAO for table "symptom_characteristic".
 */
public class SymptomCharacteristicDao extends AbstractDao<SymptomCharacteristic, Long> {

    public static final String TABLENAME = "symptom_characteristic";

    /**
     * Properties of entity SymptomCharacteristic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, kept in "_id" and filled from the insert row id by
         * updateKeyAfterInsert.
         */
        public final static Property SymptomCharacteristicId = new Property(0, Long.class, "symptomCharacteristicId", true, "_id");
        public final static Property SymptomCharacteristicForeignId = new Property(1, Long.class, "symptomCharacteristicForeignId", false, "SYMPTOM_CHARACTERISTIC_FOREIGN_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * boolean.class marks a primitive: the column is NOT NULL, and a value is always bound and
         * read, with no null check.
         */
        public final static Property IsDangerous = new Property(3, boolean.class, "isDangerous", false, "IS_DANGEROUS");
    }

    /**
     * Null until the first relation lookup, then reused by every later call.
     */
    private Query<SymptomCharacteristic> symptom_SymptomCharacteristicsQuery;

    public SymptomCharacteristicDao(DaoConfig config) {
        super(config);
    }

    public SymptomCharacteristicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_DANGEROUS is the only column with NOT NULL, which matches the unconditional bind in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"symptom_characteristic\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: symptomCharacteristicId
                "\"SYMPTOM_CHARACTERISTIC_FOREIGN_ID\" INTEGER," + // 1: symptomCharacteristicForeignId
                "\"NAME\" TEXT," + // 2: name
                "\"IS_DANGEROUS\" INTEGER NOT NULL );"); // 3: isDangerous
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"symptom_characteristic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SymptomCharacteristic entity) {
        // Resets all slots to NULL because the statement is reused; null id, foreign id or name
        // below are then stored as NULL.
        stmt.clearBindings();
 
        Long symptomCharacteristicId = entity.getSymptomCharacteristicId();
        if (symptomCharacteristicId != null) {
            stmt.bindLong(1, symptomCharacteristicId);
        }
 
        Long symptomCharacteristicForeignId = entity.getSymptomCharacteristicForeignId();
        if (symptomCharacteristicForeignId != null) {
            stmt.bindLong(2, symptomCharacteristicForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Always bound: for example, true is stored as 1 and false as 0, so the NOT NULL column
        // never gets NULL.
        stmt.bindLong(4, entity.getIsDangerous() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SymptomCharacteristic entity) {
        // Mirrors the DatabaseStatement overload for the plain Android statement type; both must
        // bind the same slots.
        stmt.clearBindings();
 
        Long symptomCharacteristicId = entity.getSymptomCharacteristicId();
        if (symptomCharacteristicId != null) {
            stmt.bindLong(1, symptomCharacteristicId);
        }
 
        Long symptomCharacteristicForeignId = entity.getSymptomCharacteristicForeignId();
        if (symptomCharacteristicForeignId != null) {
            stmt.bindLong(2, symptomCharacteristicForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIsDangerous() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For example, at offset 4 the key is read from column 4, which lets this entity be read
        // from a cursor where its columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SymptomCharacteristic readEntity(Cursor cursor, int offset) {
        // A zero stored in IS_DANGEROUS reads back as false and any other value as true; the
        // nullable columns are tested with isNull first so that NULL stays null.
        SymptomCharacteristic entity = new SymptomCharacteristic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // symptomCharacteristicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // symptomCharacteristicForeignId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0 // isDangerous
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SymptomCharacteristic entity, int offset) {
        entity.setSymptomCharacteristicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymptomCharacteristicForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Reads the flag with no null check, since the column is declared NOT NULL.
        entity.setIsDangerous(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(SymptomCharacteristic entity, long rowId) {
        // Lets hasKey return true and getKey return the new id right after insert.
        entity.setSymptomCharacteristicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SymptomCharacteristic entity) {
        if(entity != null) {
            return entity.getSymptomCharacteristicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SymptomCharacteristic entity) {
        // Needs a non-null entity, unlike getKey, which accepts null.
        return entity.getSymptomCharacteristicId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "symptomCharacteristics" to-many relationship of Symptom. */
    public List<SymptomCharacteristic> _querySymptom_SymptomCharacteristics(Long symptomCharacteristicForeignId) {
        // Locking on the DAO means concurrent first callers build only one shared query.
        synchronized (this) {
            if (symptom_SymptomCharacteristicsQuery == null) {
                QueryBuilder<SymptomCharacteristic> queryBuilder = queryBuilder();
                // The null only reserves parameter 0, which is replaced by the given foreign id on
                // each call.
                queryBuilder.where(Properties.SymptomCharacteristicForeignId.eq(null));
                symptom_SymptomCharacteristicsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps this call's parameter separate from other threads that use the
        // cached query.
        Query<SymptomCharacteristic> query = symptom_SymptomCharacteristicsQuery.forCurrentThread();
        query.setParameter(0, symptomCharacteristicForeignId);
        // Runs the query and returns every characteristic with that foreign id as a list.
        return query.list();
    }

}
