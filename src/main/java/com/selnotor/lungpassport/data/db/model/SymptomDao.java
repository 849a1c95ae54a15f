/*
 * Maps Symptom objects to rows of the symptom table and back for greenDAO's AbstractDao, keyed by
 * the Long in the _id column. The Properties ordinals, the createTable column order, the 1-based
 * bind indices and the cursor offsets all follow one order: id, foreign id, name, dangerous. The
 * base DAO calls bindValues to write, readEntity to load and updateKeyAfterInsert after an insert.
 * A query cached in a field loads the symptoms whose SYMPTOM_FOREIGN_ID equals a given value.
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
 * DAO for table "symptom".
 */
public class SymptomDao extends AbstractDao<Symptom, Long> {

    public static final String TABLENAME = "symptom";

    /**
     * Properties of entity Symptom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is also this column's cursor offset, and its bind index is ordinal + 1, so _id
         * binds at 1 and DANGEROUS (ordinal 3) binds at 4; a new column must keep all four places
         * in step.
         */
        public final static Property SymptomId = new Property(0, Long.class, "symptomId", true, "_id");
        public final static Property SymptomForeignId = new Property(1, Long.class, "symptomForeignId", false, "SYMPTOM_FOREIGN_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Dangerous = new Property(3, boolean.class, "dangerous", false, "DANGEROUS");
    }

    private DaoSession daoSession;

    /**
     * Null until the first _queryAnalysisResult_Symptoms call builds it, then reused.
     */
    private Query<Symptom> analysisResult_SymptomsQuery;

    public SymptomDao(DaoConfig config) {
        super(config);
    }

    public SymptomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "symptom", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"symptom\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: symptomId
                "\"SYMPTOM_FOREIGN_ID\" INTEGER," + // 1: symptomForeignId
                "\"NAME\" TEXT," + // 2: name
                "\"DANGEROUS\" INTEGER NOT NULL );"); // 3: dangerous
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"symptom\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Symptom entity) {
        // Null fields are skipped below, so clearing first keeps a slot from holding the previous
        // entity's value; a cleared slot is written as SQL NULL. A new Symptom with a null id
        // leaves _id NULL and SQLite assigns the next AUTOINCREMENT value.
        stmt.clearBindings();
 
        Long symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindLong(1, symptomId);
        }
 
        Long symptomForeignId = entity.getSymptomForeignId();
        if (symptomForeignId != null) {
            stmt.bindLong(2, symptomForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The field is primitive and the column NOT NULL, so it is always bound, as 1 for true and
        // 0 for false.
        stmt.bindLong(4, entity.isDangerous() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Symptom entity) {
        // Must stay identical to the DatabaseStatement overload in indices and null handling.
        stmt.clearBindings();
 
        Long symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindLong(1, symptomId);
        }
 
        Long symptomForeignId = entity.getSymptomForeignId();
        if (symptomForeignId != null) {
            stmt.bindLong(2, symptomForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.isDangerous() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Symptom entity) {
        super.attachEntity(entity);
        // With the single-argument constructor daoSession was never set, so null is passed here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Symptom readEntity(Cursor cursor, int offset) {
        // Column k is read at offset + k; nullable columns become null, and dangerous is true for
        // any nonzero value, so 2 reads as true.
        Symptom entity = new Symptom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // symptomId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // symptomForeignId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0 // dangerous
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Symptom entity, int offset) {
        entity.setSymptomId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymptomForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDangerous(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Symptom entity, long rowId) {
        // rowId is the _id SQLite assigned, copied into the entity so later updates and deletes
        // address the same row.
        entity.setSymptomId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Symptom entity) {
        if(entity != null) {
            return entity.getSymptomId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Symptom entity) {
        // Unlike getKey this dereferences entity directly, so it needs a non-null entity.
        return entity.getSymptomId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "symptoms" to-many relationship of AnalysisResult. */
    public List<Symptom> _queryAnalysisResult_Symptoms(Long symptomForeignId) {
        // The lock lets only one thread build the shared query; later calls skip the build.
        synchronized (this) {
            if (analysisResult_SymptomsQuery == null) {
                QueryBuilder<Symptom> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.SymptomForeignId.eq(null));
                analysisResult_SymptomsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting parameter 0
        // here does not change another thread's lookup.
        Query<Symptom> query = analysisResult_SymptomsQuery.forCurrentThread();
        query.setParameter(0, symptomForeignId);
        return query.list();
    }

}
