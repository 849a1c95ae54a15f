/*
 * Maps Pollution objects to rows of the pollution table through greenDAO. The Properties table
 * gives each field an ordinal. That ordinal sets the field's place in createTable, its bind
 * parameter (ordinal plus one) in both bindValues overloads, and its cursor column (offset plus
 * ordinal) in the readEntity pair. The base AbstractDao calls these hooks and, after an insert,
 * stores the new row id into the entity through updateKeyAfterInsert. attachEntity hands the
 * session kept by the two-argument constructor to each entity. Changing a column means changing
 * all of these places in step.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PollutionDao extends org.greenrobot.greendao.AbstractDao<Pollution, Long> {

    public static final String TABLENAME = "pollution";

    /**
     * Properties of entity Pollution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The last argument is the SQL column, which can differ from the field name; for example,
         * airPollutionPercentage is stored as percentage. Only AirPollutionId is marked as the
         * primary key.
         */
        public final static Property AirPollutionId = new Property(0, Long.class, "airPollutionId", true, "_id");
        public final static Property AirPollutionPercentage = new Property(1, String.class, "airPollutionPercentage", false, "percentage");
        public final static Property AirPollutionTitle = new Property(2, String.class, "airPollutionTitle", false, "title");
        public final static Property Recommendation = new Property(3, String.class, "recommendation", false, "recommendation");
        public final static Property PollutantDescription = new Property(4, String.class, "pollutantDescription", false, "description");
        public final static Property Timestamp = new Property(5, Long.class, "timestamp", false, "timestamp");
        /**
         * Latitude and longitude are primitive doubles, matching the NOT NULL REAL columns, so
         * they are bound and read without null checks.
         */
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "longitude");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public PollutionDao(DaoConfig config) {
        super(config);
    }
    
    public PollutionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pollution\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: airPollutionId
                "\"percentage\" TEXT," + // 1: airPollutionPercentage
                "\"title\" TEXT," + // 2: airPollutionTitle
                "\"recommendation\" TEXT," + // 3: recommendation
                "\"description\" TEXT," + // 4: pollutantDescription
                "\"timestamp\" INTEGER," + // 5: timestamp
                "\"latitude\" REAL NOT NULL ," + // 6: latitude
                "\"longitude\" REAL NOT NULL );"); // 7: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pollution\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pollution entity) {
        // Unbound parameters are NULL in SQLite, so clearing first makes a null field store NULL
        // rather than a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value; an id that
        // is already set is written as given.
        Long airPollutionId = entity.getAirPollutionId();
        if (airPollutionId != null) {
            stmt.bindLong(1, airPollutionId);
        }
 
        String airPollutionPercentage = entity.getAirPollutionPercentage();
        if (airPollutionPercentage != null) {
            stmt.bindString(2, airPollutionPercentage);
        }
 
        String airPollutionTitle = entity.getAirPollutionTitle();
        if (airPollutionTitle != null) {
            stmt.bindString(3, airPollutionTitle);
        }
 
        String recommendation = entity.getRecommendation();
        if (recommendation != null) {
            stmt.bindString(4, recommendation);
        }
 
        String pollutantDescription = entity.getPollutantDescription();
        if (pollutantDescription != null) {
            stmt.bindString(5, pollutantDescription);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
    }

    /**
     * Binds the same values in the same order for the Android SQLiteStatement type; both overloads
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Pollution entity) {
        stmt.clearBindings();
 
        Long airPollutionId = entity.getAirPollutionId();
        if (airPollutionId != null) {
            stmt.bindLong(1, airPollutionId);
        }
 
        String airPollutionPercentage = entity.getAirPollutionPercentage();
        if (airPollutionPercentage != null) {
            stmt.bindString(2, airPollutionPercentage);
        }
 
        String airPollutionTitle = entity.getAirPollutionTitle();
        if (airPollutionTitle != null) {
            stmt.bindString(3, airPollutionTitle);
        }
 
        String recommendation = entity.getRecommendation();
        if (recommendation != null) {
            stmt.bindString(4, recommendation);
        }
 
        String pollutantDescription = entity.getPollutantDescription();
        if (pollutantDescription != null) {
            stmt.bindString(5, pollutantDescription);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
    }

    @Override
    protected final void attachEntity(Pollution entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so with offset 3 it is read from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Pollution readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus ordinal; with offset 0, title comes from column 2 and
        // longitude from column 7. Nullable columns are checked with isNull, so SQL NULL becomes
        // Java null rather than whatever the getter returns for NULL.
        Pollution entity = new Pollution(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // airPollutionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // airPollutionPercentage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // airPollutionTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recommendation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pollutantDescription
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // timestamp
            cursor.getDouble(offset + 6), // latitude
            cursor.getDouble(offset + 7) // longitude
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Pollution entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // layout as the constructor form.
        entity.setAirPollutionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAirPollutionPercentage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAirPollutionTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecommendation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPollutantDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Pollution entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's rowid is the _id value, so writing rowId back
        // gives the entity the key its row was stored under and makes hasKey true.
        entity.setAirPollutionId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Pollution entity) {
        if(entity != null) {
            return entity.getAirPollutionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Pollution entity) {
        return entity.getAirPollutionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities can be changed after creation, which the setters
        // used by the in-place readEntity and updateKeyAfterInsert allow.
        return true;
    }
    
}
