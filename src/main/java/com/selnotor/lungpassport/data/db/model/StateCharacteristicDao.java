/*
 * Maps StateCharacteristic objects to rows of the "state_characteristic" SQLite table through
 * greenDAO's AbstractDao. Each field has a fixed ordinal, declared in Properties, that sets its
 * column position in createTable. The bindValues methods write fields into statement slots
 * numbered ordinal + 1, and the readEntity methods read them from the cursor at offset + ordinal.
 * A change to any column must therefore be made in all of these places at once. A single converter
 * stores the characteristic type as text, and a query cached on first use loads every
 * characteristic whose foreign id matches a given AnalysisResult.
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
 * DAO for table "state_characteristic".
 */
public class StateCharacteristicDao extends AbstractDao<StateCharacteristic, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out literally, since
     * those SQL strings do not use this constant.
     */
    public static final String TABLENAME = "state_characteristic";

    /**
     * Properties of entity StateCharacteristic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal given to each Property (0 to 5) is its column index in createTable and its
         * cursor offset in readEntity; its bind slot is ordinal + 1. Ordinal 0 is the primary key,
         * stored in "_id".
         */
        public final static Property CharacteristicId = new Property(0, Long.class, "characteristicId", true, "_id");
        public final static Property StateCharacteristicsForeignId = new Property(1, Long.class, "stateCharacteristicsForeignId", false, "STATE_CHARACTERISTICS_FOREIGN_ID");
        public final static Property ArticleId = new Property(2, String.class, "articleId", false, "ARTICLE_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Declared as String.class because the column holds the text produced by typeConverter,
         * while the entity field itself is a CharacteristicType.
         */
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
    }

    /**
     * One instance serves both the write path (bindValues) and the read path (readEntity), so text
     * written by one is decoded by the same converter.
     */
    private final StateCharacteristic.CharacteristicTypeConverter typeConverter = new StateCharacteristic.CharacteristicTypeConverter();

    /**
     * Stays null until the first relation lookup, then holds the single query reused by every
     * later call.
     */
    private Query<StateCharacteristic> analysisResult_StateCharacteristicsQuery;

    public StateCharacteristicDao(DaoConfig config) {
        super(config);
    }

    public StateCharacteristicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so every other column accepts NULL, and fields left unbound
        // in bindValues are stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"state_characteristic\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: characteristicId
                "\"STATE_CHARACTERISTICS_FOREIGN_ID\" INTEGER," + // 1: stateCharacteristicsForeignId
                "\"ARTICLE_ID\" TEXT," + // 2: articleId
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"TYPE\" TEXT," + // 4: type
                "\"VALUE\" TEXT);"); // 5: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"state_characteristic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StateCharacteristic entity) {
        // The statement is reused between entities, so clearing first resets all slots to NULL;
        // null fields below are then skipped without keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite picks a new row id on insert, which
        // updateKeyAfterInsert copies back into the entity.
        Long characteristicId = entity.getCharacteristicId();
        if (characteristicId != null) {
            stmt.bindLong(1, characteristicId);
        }
 
        Long stateCharacteristicsForeignId = entity.getStateCharacteristicsForeignId();
        if (stateCharacteristicsForeignId != null) {
            stmt.bindLong(2, stateCharacteristicsForeignId);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(3, articleId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        // A null type is stored as NULL without calling the converter; otherwise the converter's
        // string goes into slot 5.
        StateCharacteristic.CharacteristicType type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StateCharacteristic entity) {
        // Same binding as the DatabaseStatement overload above, for the plain Android statement
        // type; both must be kept in step.
        stmt.clearBindings();
 
        Long characteristicId = entity.getCharacteristicId();
        if (characteristicId != null) {
            stmt.bindLong(1, characteristicId);
        }
 
        Long stateCharacteristicsForeignId = entity.getStateCharacteristicsForeignId();
        if (stateCharacteristicsForeignId != null) {
            stmt.bindLong(2, stateCharacteristicsForeignId);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(3, articleId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        StateCharacteristic.CharacteristicType type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a cursor where its columns start later,
        // for example at offset 6 the key is read from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StateCharacteristic readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL becomes a Java null instead of
        // whatever getLong or getString would return; the argument order must follow the
        // constructor's parameter order.
        StateCharacteristic entity = new StateCharacteristic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // characteristicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stateCharacteristicsForeignId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // articleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StateCharacteristic entity, int offset) {
        // Fills an existing instance in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.setCharacteristicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStateCharacteristicsForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArticleId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(StateCharacteristic entity, long rowId) {
        // Writing the new row id back means getKey and hasKey see the assigned id right after
        // insert.
        entity.setCharacteristicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StateCharacteristic entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCharacteristicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StateCharacteristic entity) {
        // Needs a non-null entity; true once an id was set by hand or assigned on insert.
        return entity.getCharacteristicId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "stateCharacteristics" to-many relationship of AnalysisResult. */
    public List<StateCharacteristic> _queryAnalysisResult_StateCharacteristics(Long stateCharacteristicsForeignId) {
        // Locking on the DAO makes concurrent first callers build the shared query once.
        synchronized (this) {
            if (analysisResult_StateCharacteristicsQuery == null) {
                QueryBuilder<StateCharacteristic> queryBuilder = queryBuilder();
                // The null in eq(null) only reserves parameter 0; each call binds the real foreign
                // id into it below.
                queryBuilder.where(Properties.StateCharacteristicsForeignId.eq(null));
                analysisResult_StateCharacteristicsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads that use the shared query.
        Query<StateCharacteristic> query = analysisResult_StateCharacteristicsQuery.forCurrentThread();
        query.setParameter(0, stateCharacteristicsForeignId);
        // Runs the query and returns every matching row as a new list.
        return query.list();
    }

}
