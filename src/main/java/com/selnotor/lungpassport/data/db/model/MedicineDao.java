/*
 * Maps Medicine objects to rows of the medicine SQLite table for greenDAO. Properties fixes each
 * field's column and 0-based ordinal, and createTable and dropTable manage the schema. bindValues
 * writes an entity into a statement at index ordinal + 1, readEntity and readKey rebuild it from a
 * cursor at offset + ordinal, and updateKeyAfterInsert copies the new row id back. These four
 * numberings must stay aligned, so a new column has to be added to each in the same position.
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
 * DAO for table "medicine".
 */
public class MedicineDao extends AbstractDao<Medicine, Long> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "medicine";

    /**
     * Properties of entity Medicine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MedicineId is the only property flagged as primary key, and it maps to _id, so
         * medicineId is the key greenDAO uses for this DAO.
         */
        public final static Property MedicineId = new Property(0, Long.class, "medicineId", true, "_id");
        public final static Property MedicineDatabaseId = new Property(1, Long.class, "medicineDatabaseId", false, "MEDICINE_DATABASE_ID");
        public final static Property MedicineForeignId = new Property(2, Long.class, "medicineForeignId", false, "MEDICINE_FOREIGN_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * The primitive properties (StartDate, EndDate, TimeCategory, UserGenerated, IsTaken)
         * match the NOT NULL columns; the Long and String ones accept NULL.
         */
        public final static Property StartDate = new Property(4, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(5, long.class, "endDate", false, "END_DATE");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Dosage = new Property(7, String.class, "dosage", false, "DOSAGE");
        public final static Property TimeCategory = new Property(8, int.class, "timeCategory", false, "TIME_CATEGORY");
        public final static Property UserGenerated = new Property(9, boolean.class, "userGenerated", false, "USER_GENERATED");
        public final static Property IsTaken = new Property(10, boolean.class, "isTaken", false, "IS_TAKEN");
    }

    /**
     * Compiled on the first call of _queryProfile_Therapy and reused afterwards.
     */
    private Query<Medicine> profile_TherapyQuery;

    public MedicineDao(DaoConfig config) {
        super(config);
    }

    public MedicineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "medicine", so
        // running it on a database that already has the table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"medicine\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: medicineId
                "\"MEDICINE_DATABASE_ID\" INTEGER," + // 1: medicineDatabaseId
                "\"MEDICINE_FOREIGN_ID\" INTEGER," + // 2: medicineForeignId
                "\"NAME\" TEXT," + // 3: name
                "\"START_DATE\" INTEGER NOT NULL ," + // 4: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 5: endDate
                "\"TYPE\" TEXT," + // 6: type
                "\"DOSAGE\" TEXT," + // 7: dosage
                "\"TIME_CATEGORY\" INTEGER NOT NULL ," + // 8: timeCategory
                "\"USER_GENERATED\" INTEGER NOT NULL ," + // 9: userGenerated
                "\"IS_TAKEN\" INTEGER NOT NULL );"); // 10: isTaken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is missing; true turns that case into
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"medicine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Medicine entity) {
        // A prepared statement can be reused, so clearing first makes a field skipped below as
        // null bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long medicineId = entity.getMedicineId();
        if (medicineId != null) {
            // Indices are 1-based, one above the Property ordinal: medicineId has ordinal 0 and
            // binds at 1. When it is null, _id stays unbound and SQLite assigns a fresh row id on
            // insert.
            stmt.bindLong(1, medicineId);
        }
 
        Long medicineDatabaseId = entity.getMedicineDatabaseId();
        if (medicineDatabaseId != null) {
            stmt.bindLong(2, medicineDatabaseId);
        }
 
        Long medicineForeignId = entity.getMedicineForeignId();
        if (medicineForeignId != null) {
            stmt.bindLong(3, medicineForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getStartDate());
        stmt.bindLong(6, entity.getEndDate());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String dosage = entity.getDosage();
        if (dosage != null) {
            stmt.bindString(8, dosage);
        }
        stmt.bindLong(9, entity.getTimeCategory());
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(10, entity.getUserGenerated() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsTaken() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Medicine entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same values at the same indices.
        stmt.clearBindings();
 
        Long medicineId = entity.getMedicineId();
        if (medicineId != null) {
            stmt.bindLong(1, medicineId);
        }
 
        Long medicineDatabaseId = entity.getMedicineDatabaseId();
        if (medicineDatabaseId != null) {
            stmt.bindLong(2, medicineDatabaseId);
        }
 
        Long medicineForeignId = entity.getMedicineForeignId();
        if (medicineForeignId != null) {
            stmt.bindLong(3, medicineForeignId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getStartDate());
        stmt.bindLong(6, entity.getEndDate());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String dosage = entity.getDosage();
        if (dosage != null) {
            stmt.bindString(8, dosage);
        }
        stmt.bindLong(9, entity.getTimeCategory());
        stmt.bindLong(10, entity.getUserGenerated() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsTaken() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is column offset +
        // 0, returned as null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Medicine readEntity(Cursor cursor, int offset) {
        // Arguments follow Medicine's constructor order, which must match the column order. With
        // offset 3, for example, name is read from column 6 and isTaken from column 13.
        Medicine entity = new Medicine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // medicineId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // medicineDatabaseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // medicineForeignId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // startDate
            cursor.getLong(offset + 5), // endDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dosage
            cursor.getInt(offset + 8), // timeCategory
            cursor.getShort(offset + 9) != 0, // userGenerated
            cursor.getShort(offset + 10) != 0 // isTaken
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Medicine entity, int offset) {
        // Overwrites every field of an existing Medicine, setting nullable fields to null where
        // their columns are NULL.
        entity.setMedicineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicineDatabaseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMedicineForeignId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDate(cursor.getLong(offset + 4));
        entity.setEndDate(cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDosage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeCategory(cursor.getInt(offset + 8));
        entity.setUserGenerated(cursor.getShort(offset + 9) != 0);
        entity.setIsTaken(cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Medicine entity, long rowId) {
        // Copies SQLite's row id into medicineId, so the caller's object carries its key right
        // after insert.
        entity.setMedicineId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Medicine entity) {
        if(entity != null) {
            return entity.getMedicineId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Medicine entity) {
        // True whenever medicineId is set, whether or not a row with that id exists.
        return entity.getMedicineId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "therapy" to-many relationship of Profile. */
    public List<Medicine> _queryProfile_Therapy(Long medicineForeignId) {
        // The lock covers only the lazy build, so concurrent first callers end up sharing one
        // compiled query.
        synchronized (this) {
            if (profile_TherapyQuery == null) {
                QueryBuilder<Medicine> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; setParameter below fills it with
                // the requested foreign id on each call.
                queryBuilder.where(Properties.MedicineForeignId.eq(null));
                profile_TherapyQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot disturb the same query on another thread.
        Query<Medicine> query = profile_TherapyQuery.forCurrentThread();
        query.setParameter(0, medicineForeignId);
        // Returns every medicine whose MEDICINE_FOREIGN_ID equals the argument, or an empty list
        // when none match.
        return query.list();
    }

}
