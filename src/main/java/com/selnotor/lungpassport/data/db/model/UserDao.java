/*
 * Stores User objects in the user table through greenDAO's AbstractDao, keyed by the Long localId
 * in _id. bindValues turns a User into statement bindings, readEntity rebuilds one from a cursor
 * row, and updateKeyAfterInsert writes the new row id back after an insert. attachEntity gives
 * each User the session that User.getProfiles needs to load profiles through ProfileDao by
 * localId. Property ordinals, the createTable column order, bind indices (ordinal + 1) and cursor
 * offsets (offset + ordinal) share one order that every change must keep.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The name strings match User's field names and the last argument is the column name used
         * by query builders, so _id is the column behind localId.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        /**
         * These four are primitives in User, which is why their columns are NOT NULL and
         * readEntity reads them without a null check.
         */
        public final static Property CreatedAt = new Property(7, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsDoctor = new Property(9, boolean.class, "isDoctor", false, "IS_DOCTOR");
        public final static Property IsInstructionCompleted = new Property(10, boolean.class, "isInstructionCompleted", false, "IS_INSTRUCTION_COMPLETED");
    }

    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this against an existing table makes SQLite raise an
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"PHOTO\" TEXT," + // 4: photo
                "\"EMAIL\" TEXT," + // 5: email
                "\"PHONE\" TEXT," + // 6: phone
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 8: updatedAt
                "\"IS_DOCTOR\" INTEGER NOT NULL ," + // 9: isDoctor
                "\"IS_INSTRUCTION_COMPLETED\" INTEGER NOT NULL );"); // 10: isInstructionCompleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Each nullable field is bound only when present, and clearing first turns skipped slots
        // into NULL instead of values left from an earlier User; a User with a null photo and a
        // set email leaves index 5 NULL and binds index 6.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // A null localId leaves _id NULL on insert, so SQLite assigns the next AUTOINCREMENT
        // value, which updateKeyAfterInsert then stores in the entity.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        // Primitive fields are always bound; the two booleans become 1 or 0 because SQLite stores
        // them as INTEGER.
        stmt.bindLong(8, entity.getCreatedAt());
        stmt.bindLong(9, entity.getUpdatedAt());
        stmt.bindLong(10, entity.getIsDoctor() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsInstructionCompleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Must stay identical to the DatabaseStatement overload above in indices and null
        // handling.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        stmt.bindLong(8, entity.getCreatedAt());
        stmt.bindLong(9, entity.getUpdatedAt());
        stmt.bindLong(10, entity.getIsDoctor() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsInstructionCompleted() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // This is the session User.getProfiles reads; that method throws a DaoException while it
        // is null, as it is for a DAO built with the single-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the User constructor order, which is also the column order; reading
        // column k at offset + k lets this table's columns start at any position in the cursor.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.getLong(offset + 7), // createdAt
            cursor.getLong(offset + 8), // updatedAt
            cursor.getShort(offset + 9) != 0, // isDoctor
            cursor.getShort(offset + 10) != 0 // isInstructionCompleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, localId included, without creating
        // a new object.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAt(cursor.getLong(offset + 7));
        entity.setUpdatedAt(cursor.getLong(offset + 8));
        entity.setIsDoctor(cursor.getShort(offset + 9) != 0);
        entity.setIsInstructionCompleted(cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // After this, the same localId is the key getProfiles uses to find this user's profiles
        // and the key for later updates or deletes of the row.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception; hasKey below has no such check.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getLocalId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
