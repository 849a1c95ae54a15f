/*
 * Maps Profile entities to and from the "profile" SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name. That ordinal order is shared by createTable's column list, by
 * the bind slots in bindValues (ordinal plus one) and by the cursor columns in readEntity (offset
 * plus ordinal). Gender, birth date and the two chronic-disease lists go through converter fields
 * on the way in and out. Loaded entities get the DAO session attached. A lazily built, cached
 * query returns the profiles whose userForeignId matches a given user.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * DAO for table "profile".
 */
public class ProfileDao extends AbstractDao<Profile, Long> {

    /**
     * The same table name is written as a literal in createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "profile";

    /**
     * Properties of entity Profile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag, and it maps to the "_id" column. Some Java
         * names differ from their columns (firstName is "fname", peakFlowMaximum is "pf_max"), so
         * query builders should use these Property objects rather than field names.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property ProfileId = new Property(1, Long.class, "profileId", false, "profileId");
        public final static Property UserForeignId = new Property(2, Long.class, "userForeignId", false, "userForeignId");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "fname");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "lname");
        public final static Property Photo = new Property(5, String.class, "photo", false, "photo");
        public final static Property Gender = new Property(6, String.class, "gender", false, "gender");
        /**
         * Weight, the boolean flags, pf_max and organizationId are primitives, so their columns
         * are NOT NULL and bindValues always binds them; the other fields may be null and then
         * stay unbound.
         */
        public final static Property Weight = new Property(7, int.class, "weight", false, "weight");
        public final static Property BirthDate = new Property(8, Long.class, "birthDate", false, "birthDate");
        public final static Property IsHarmfulWork = new Property(9, boolean.class, "isHarmfulWork", false, "isHarmfulWork");
        public final static Property IsSmoking = new Property(10, boolean.class, "isSmoking", false, "isSmoking");
        public final static Property IsActive = new Property(11, boolean.class, "isActive", false, "isActive");
        public final static Property LastUpdated = new Property(12, String.class, "lastUpdated", false, "lastUpdated");
        public final static Property IsHidden = new Property(13, boolean.class, "isHidden", false, "isHidden");
        public final static Property HasData = new Property(14, boolean.class, "hasData", false, "hasData");
        public final static Property ChronicDiseasesJson = new Property(15, String.class, "chronicDiseasesJson", false, "chronicDiseases");
        public final static Property ChronicDiseasesIds = new Property(16, String.class, "chronicDiseasesIds", false, "chronicDiseaseIds");
        public final static Property TherapyComments = new Property(17, String.class, "therapyComments", false, "therapy_comments");
        public final static Property PeakFlowMaximum = new Property(18, double.class, "peakFlowMaximum", false, "pf_max");
        public final static Property IsTelemedicineUser = new Property(19, boolean.class, "isTelemedicineUser", false, "isTelemedicineUser");
        public final static Property OrganizationId = new Property(20, int.class, "organizationId", false, "organizationId");
    }

    /**
     * One instance of each converter is reused for every bind and every read. Gender and both
     * disease lists are stored as TEXT, and the birth date as an INTEGER.
     */
    private final Profile.GenderConverter genderConverter = new Profile.GenderConverter();
    private final Profile.DateTimeConverter birthDateConverter = new Profile.DateTimeConverter();
    private final Profile.ChronicDiseasesConverter chronicDiseasesJsonConverter = new Profile.ChronicDiseasesConverter();
    private final Profile.ChronicDiseasesIdsConverter chronicDiseasesIdsConverter = new Profile.ChronicDiseasesIdsConverter();

    /**
     * Only the two-argument constructor sets this, so with the one-argument constructor
     * attachEntity hands entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryUser_Profiles and reused after that.
     */
    private Query<Profile> user_ProfilesQuery;

    public ProfileDao(DaoConfig config) {
        super(config);
    }

    public ProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "profile" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because bindValues and
        // readEntity address columns by position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"profile\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"profileId\" INTEGER," + // 1: profileId
                "\"userForeignId\" INTEGER," + // 2: userForeignId
                "\"fname\" TEXT," + // 3: firstName
                "\"lname\" TEXT," + // 4: lastName
                "\"photo\" TEXT," + // 5: photo
                "\"gender\" TEXT," + // 6: gender
                "\"weight\" INTEGER NOT NULL ," + // 7: weight
                "\"birthDate\" INTEGER," + // 8: birthDate
                "\"isHarmfulWork\" INTEGER NOT NULL ," + // 9: isHarmfulWork
                "\"isSmoking\" INTEGER NOT NULL ," + // 10: isSmoking
                "\"isActive\" INTEGER NOT NULL ," + // 11: isActive
                "\"lastUpdated\" TEXT," + // 12: lastUpdated
                "\"isHidden\" INTEGER NOT NULL ," + // 13: isHidden
                "\"hasData\" INTEGER NOT NULL ," + // 14: hasData
                "\"chronicDiseases\" TEXT," + // 15: chronicDiseasesJson
                "\"chronicDiseaseIds\" TEXT," + // 16: chronicDiseasesIds
                "\"therapy_comments\" TEXT," + // 17: therapyComments
                "\"pf_max\" REAL NOT NULL ," + // 18: peakFlowMaximum
                "\"isTelemedicineUser\" INTEGER NOT NULL ," + // 19: isTelemedicineUser
                "\"organizationId\" INTEGER NOT NULL );"); // 20: organizationId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "profile", which does not fail
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profile\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Profile entity) {
        // The statement is reused between entities. Clearing it first makes every null field
        // skipped below go in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // When localId is null, slot 1 stays NULL, so on insert SQLite assigns a new _id through
        // AUTOINCREMENT.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long profileId = entity.getProfileId();
        if (profileId != null) {
            stmt.bindLong(2, profileId);
        }
 
        Long userForeignId = entity.getUserForeignId();
        if (userForeignId != null) {
            stmt.bindLong(3, userForeignId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(6, photo);
        }
 
        Profile.Gender gender = entity.getGender();
        if (gender != null) {
            // The converter turns the enum into TEXT. readEntity applies the reverse conversion to
            // whatever string is stored.
            stmt.bindString(7, genderConverter.convertToDatabaseValue(gender));
        }
        // Weight is a primitive int and its column is NOT NULL, so it is bound without a null
        // check.
        stmt.bindLong(8, entity.getWeight());
 
        DateTime birthDate = entity.getBirthDate();
        if (birthDate != null) {
            // The birth date is stored as a long in the INTEGER column and rebuilt by the same
            // converter on read.
            stmt.bindLong(9, birthDateConverter.convertToDatabaseValue(birthDate));
        }
        // Booleans go in as 1 or 0. readEntity treats any non-zero value as true, so a stored 2
        // would read back as true.
        stmt.bindLong(10, entity.getIsHarmfulWork() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSmoking() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsActive() ? 1L: 0L);
 
        String lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindString(13, lastUpdated);
        }
        stmt.bindLong(14, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(15, entity.getHasData() ? 1L: 0L);
 
        ArrayList<String> chronicDiseasesJson = entity.getChronicDiseasesJson();
        if (chronicDiseasesJson != null) {
            // The whole list is serialized by its converter into one TEXT value in the
            // "chronicDiseases" column.
            stmt.bindString(16, chronicDiseasesJsonConverter.convertToDatabaseValue(chronicDiseasesJson));
        }
 
        ArrayList<Integer> chronicDiseasesIds = entity.getChronicDiseasesIds();
        if (chronicDiseasesIds != null) {
            stmt.bindString(17, chronicDiseasesIdsConverter.convertToDatabaseValue(chronicDiseasesIds));
        }
 
        String therapyComments = entity.getTherapyComments();
        if (therapyComments != null) {
            stmt.bindString(18, therapyComments);
        }
        // Stored in the REAL column "pf_max"; the double is always bound because the column is NOT
        // NULL.
        stmt.bindDouble(19, entity.getPeakFlowMaximum());
        stmt.bindLong(20, entity.getIsTelemedicineUser() ? 1L: 0L);
        // Slot 21 is the last one and matches ordinal 20 plus one. A new column needs its slot
        // here, in the overload below, in createTable and in both readEntity methods.
        stmt.bindLong(21, entity.getOrganizationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Profile entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay identical slot for slot.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long profileId = entity.getProfileId();
        if (profileId != null) {
            stmt.bindLong(2, profileId);
        }
 
        Long userForeignId = entity.getUserForeignId();
        if (userForeignId != null) {
            stmt.bindLong(3, userForeignId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(6, photo);
        }
 
        Profile.Gender gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, genderConverter.convertToDatabaseValue(gender));
        }
        stmt.bindLong(8, entity.getWeight());
 
        DateTime birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindLong(9, birthDateConverter.convertToDatabaseValue(birthDate));
        }
        stmt.bindLong(10, entity.getIsHarmfulWork() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSmoking() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsActive() ? 1L: 0L);
 
        String lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindString(13, lastUpdated);
        }
        stmt.bindLong(14, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(15, entity.getHasData() ? 1L: 0L);
 
        ArrayList<String> chronicDiseasesJson = entity.getChronicDiseasesJson();
        if (chronicDiseasesJson != null) {
            stmt.bindString(16, chronicDiseasesJsonConverter.convertToDatabaseValue(chronicDiseasesJson));
        }
 
        ArrayList<Integer> chronicDiseasesIds = entity.getChronicDiseasesIds();
        if (chronicDiseasesIds != null) {
            stmt.bindString(17, chronicDiseasesIdsConverter.convertToDatabaseValue(chronicDiseasesIds));
        }
 
        String therapyComments = entity.getTherapyComments();
        if (therapyComments != null) {
            stmt.bindString(18, therapyComments);
        }
        stmt.bindDouble(19, entity.getPeakFlowMaximum());
        stmt.bindLong(20, entity.getIsTelemedicineUser() ? 1L: 0L);
        stmt.bindLong(21, entity.getOrganizationId());
    }

    @Override
    protected final void attachEntity(Profile entity) {
        // The base class runs first, then the entity gets the session this DAO was created with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 at the given offset is _id. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Profile readEntity(Cursor cursor, int offset) {
        // The offset lets the profile columns start partway through a row: offset 0 reads columns
        // 0 to 20, offset 5 reads 5 to 25. Each nullable column is checked with isNull before it
        // is read, while primitive columns are read directly.
        Profile entity = new Profile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // profileId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userForeignId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photo
            cursor.isNull(offset + 6) ? null : genderConverter.convertToEntityProperty(cursor.getString(offset + 6)), // gender
            cursor.getInt(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : birthDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // birthDate
            cursor.getShort(offset + 9) != 0, // isHarmfulWork
            cursor.getShort(offset + 10) != 0, // isSmoking
            cursor.getShort(offset + 11) != 0, // isActive
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastUpdated
            cursor.getShort(offset + 13) != 0, // isHidden
            cursor.getShort(offset + 14) != 0, // hasData
            cursor.isNull(offset + 15) ? null : chronicDiseasesJsonConverter.convertToEntityProperty(cursor.getString(offset + 15)), // chronicDiseasesJson
            cursor.isNull(offset + 16) ? null : chronicDiseasesIdsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // chronicDiseasesIds
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // therapyComments
            cursor.getDouble(offset + 18), // peakFlowMaximum
            cursor.getShort(offset + 19) != 0, // isTelemedicineUser
            cursor.getInt(offset + 20) // organizationId
        );
        // Returns a new object. The overload below refills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Profile entity, int offset) {
        // Every field is overwritten, localId included, so an existing instance ends up holding
        // exactly the row at this offset.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserForeignId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : genderConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setWeight(cursor.getInt(offset + 7));
        entity.setBirthDate(cursor.isNull(offset + 8) ? null : birthDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setIsHarmfulWork(cursor.getShort(offset + 9) != 0);
        entity.setIsSmoking(cursor.getShort(offset + 10) != 0);
        entity.setIsActive(cursor.getShort(offset + 11) != 0);
        entity.setLastUpdated(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsHidden(cursor.getShort(offset + 13) != 0);
        entity.setHasData(cursor.getShort(offset + 14) != 0);
        entity.setChronicDiseasesJson(cursor.isNull(offset + 15) ? null : chronicDiseasesJsonConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setChronicDiseasesIds(cursor.isNull(offset + 16) ? null : chronicDiseasesIdsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setTherapyComments(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPeakFlowMaximum(cursor.getDouble(offset + 18));
        entity.setIsTelemedicineUser(cursor.getShort(offset + 19) != 0);
        entity.setOrganizationId(cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Profile entity, long rowId) {
        // After an insert, the rowId SQLite assigned is copied into localId, so later updates and
        // deletes of this entity find its row.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Profile entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Profile entity) {
        // Unlike getKey, this has no null check, so the entity must not be null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets updates and the in-place readEntity refill existing instances.
        return true;
    }
    
    /** Internal query for the profiles belonging to the given user. */
    public List<Profile> _queryUser_Profiles(Long userForeignId) {
        // The lock covers only the lazy build, so concurrent first calls do not each build and
        // store a query.
        synchronized (this) {
            if (user_ProfilesQuery == null) {
                QueryBuilder<Profile> queryBuilder = queryBuilder();
                // This gives the query one parameter, index 0, on userForeignId. Every call sets
                // it before listing, so the null here is never what is queried.
                queryBuilder.where(Properties.UserForeignId.eq(null));
                user_ProfilesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter on one thread
        // does not change a query running on another.
        Query<Profile> query = user_ProfilesQuery.forCurrentThread();
        query.setParameter(0, userForeignId);
        // Returns every matching profile, or an empty list when the user has none.
        return query.list();
    }

}
