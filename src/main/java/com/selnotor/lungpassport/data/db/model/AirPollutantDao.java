/*
 * Maps AirPollutant objects to and from rows of the SQLite table "pollutant" through greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into statement parameters, and readKey and readEntity rebuild entities from cursor rows
 * in the same column order. That order is shared by the Properties ordinals, the CREATE TABLE
 * text, the 1-based bind indices and the cursor offsets, so all four must change together.
 * _queryPollution_Pollutants lists the rows whose pollutantForeignId equals a given key.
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

public class AirPollutantDao extends AbstractDao<AirPollutant, Long> {

    public static final String TABLENAME = "pollutant";

    /**
     * Properties of entity AirPollutant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column "_id". Each ordinal equals the column's
         * cursor offset, and its bind index is the ordinal plus one.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property PollutantForeignId = new Property(1, Long.class, "pollutantForeignId", false, "pollutantForeignId");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Concentration = new Property(3, float.class, "concentration", false, "concentration");
    }

    /**
     * Built on the first call to _queryPollution_Pollutants and reused after that; creation is
     * guarded by this DAO's monitor.
     */
    private Query<AirPollutant> pollution_PollutantsQuery;

    public AirPollutantDao(DaoConfig config) {
        super(config);
    }
    
    public AirPollutantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pollutant\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"pollutantForeignId\" INTEGER," + // 1: pollutantForeignId
                "\"name\" TEXT," + // 2: name
                "\"concentration\" REAL NOT NULL );"); // 3: concentration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pollutant\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AirPollutant entity) {
        // The statement object is reused between entities, so earlier bindings are cleared, and
        // any parameter left unbound below becomes NULL. A null localId therefore leaves _id NULL,
        // and SQLite's AUTOINCREMENT assigns the key.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long pollutantForeignId = entity.getPollutantForeignId();
        if (pollutantForeignId != null) {
            stmt.bindLong(2, pollutantForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Concentration is a primitive float in a REAL NOT NULL column, so it is always bound. It
        // widens to double here and is narrowed back by getFloat on read.
        stmt.bindDouble(4, entity.getConcentration());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AirPollutant entity) {
        // Performs the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long pollutantForeignId = entity.getPollutantForeignId();
        if (pollutantForeignId != null) {
            stmt.bindLong(2, pollutantForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getConcentration());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0. A NULL _id yields null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AirPollutant readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so NULL stays null instead of turning
        // into 0. Concentration is NOT NULL and is read directly.
        AirPollutant entity = new AirPollutant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pollutantForeignId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getFloat(offset + 3) // concentration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AirPollutant entity, int offset) {
        // Refills an existing object from the row, using the same offsets as the constructing
        // overload above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPollutantForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConcentration(cursor.getFloat(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AirPollutant entity, long rowId) {
        // Copies the row id that SQLite assigned into localId, so later update or delete calls on
        // the same object can find its row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AirPollutant entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AirPollutant entity) {
        // Unlike getKey, this reads from entity without a null check, so entity must not be null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "pollutants" to-many relationship of Pollution. */
    public List<AirPollutant> _queryPollution_Pollutants(Long pollutantForeignId) {
        // The shared query is built once while holding this DAO's lock, so concurrent first calls
        // cannot build it twice.
        synchronized (this) {
            if (pollution_PollutantsQuery == null) {
                QueryBuilder<AirPollutant> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PollutantForeignId.eq(null));
                pollution_PollutantsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 here
        // does not disturb other threads. For example, passing 5 lists every pollutant row whose
        // pollutantForeignId is 5.
        Query<AirPollutant> query = pollution_PollutantsQuery.forCurrentThread();
        query.setParameter(0, pollutantForeignId);
        return query.list();
    }

}
