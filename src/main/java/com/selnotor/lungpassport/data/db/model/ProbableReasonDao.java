/*
 * Maps ProbableReason objects to rows of the reason table through greenDAO and finds the reasons
 * linked to a parent row by reasonForeignId. Properties gives each field an ordinal that sets its
 * column in createTable, its bind parameter (ordinal plus one) in both bindValues overloads, and
 * its cursor column (offset plus ordinal) in the readEntity pair. After an insert, the base class
 * writes the new row id back through updateKeyAfterInsert. _queryAnalysisResult_ProbableReasons
 * builds its query on first use and reuses it afterwards.
 */
package com.selnotor.lungpassport.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProbableReasonDao extends org.greenrobot.greendao.AbstractDao<ProbableReason, Long> {

    public static final String TABLENAME = "reason";

    /**
     * Properties of entity ProbableReason.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ReasonId is the primary key; ReasonForeignId is a plain nullable column that holds
         * the id of the row a reason belongs to, and it is the column the lookup query filters on.
         */
        public final static Property ReasonId = new Property(0, Long.class, "reasonId", true, "_id");
        public final static Property ReasonForeignId = new Property(1, Long.class, "reasonForeignId", false, "reasonForeignId");
        /**
         * Column names do not all follow the field names: probability is stored in
         * reason_probability and articleLink in reason_link, and the last three columns use
         * upper-case names.
         */
        public final static Property Probability = new Property(2, double.class, "probability", false, "reason_probability");
        public final static Property ArticleLink = new Property(3, String.class, "articleLink", false, "reason_link");
        public final static Property AtricleId = new Property(4, String.class, "atricleId", false, "ATRICLE_ID");
        public final static Property ReasonDescription = new Property(5, String.class, "reasonDescription", false, "REASON_DESCRIPTION");
        public final static Property ReasonName = new Property(6, String.class, "reasonName", false, "REASON_NAME");
    }

    /**
     * Built by the first lookup and shared by all later ones; building it is guarded by
     * synchronizing on this DAO.
     */
    private Query<ProbableReason> analysisResult_ProbableReasonsQuery;

    public ProbableReasonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no reference to it and does not
     * override attachEntity.
     */
    public ProbableReasonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"reason\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: reasonId
                "\"reasonForeignId\" INTEGER," + // 1: reasonForeignId
                "\"reason_probability\" REAL NOT NULL ," + // 2: probability
                "\"reason_link\" TEXT," + // 3: articleLink
                "\"ATRICLE_ID\" TEXT," + // 4: atricleId
                "\"REASON_DESCRIPTION\" TEXT," + // 5: reasonDescription
                "\"REASON_NAME\" TEXT);"); // 6: reasonName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"reason\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProbableReason entity) {
        // Unbound parameters are NULL in SQLite, so clearing first keeps a null field from storing
        // a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long reasonId = entity.getReasonId();
        if (reasonId != null) {
            stmt.bindLong(1, reasonId);
        }
 
        Long reasonForeignId = entity.getReasonForeignId();
        if (reasonForeignId != null) {
            stmt.bindLong(2, reasonForeignId);
        }
        // probability is a primitive double and is always bound, matching the NOT NULL
        // reason_probability column; an instance made with the no-argument constructor stores 0.0.
        stmt.bindDouble(3, entity.getProbability());
 
        String articleLink = entity.getArticleLink();
        if (articleLink != null) {
            stmt.bindString(4, articleLink);
        }
 
        String atricleId = entity.getAtricleId();
        if (atricleId != null) {
            stmt.bindString(5, atricleId);
        }
 
        String reasonDescription = entity.getReasonDescription();
        if (reasonDescription != null) {
            stmt.bindString(6, reasonDescription);
        }
 
        String reasonName = entity.getReasonName();
        if (reasonName != null) {
            stmt.bindString(7, reasonName);
        }
    }

    /**
     * Binds the same values for the Android SQLiteStatement type; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProbableReason entity) {
        stmt.clearBindings();
 
        Long reasonId = entity.getReasonId();
        if (reasonId != null) {
            stmt.bindLong(1, reasonId);
        }
 
        Long reasonForeignId = entity.getReasonForeignId();
        if (reasonForeignId != null) {
            stmt.bindLong(2, reasonForeignId);
        }
        stmt.bindDouble(3, entity.getProbability());
 
        String articleLink = entity.getArticleLink();
        if (articleLink != null) {
            stmt.bindString(4, articleLink);
        }
 
        String atricleId = entity.getAtricleId();
        if (atricleId != null) {
            stmt.bindString(5, atricleId);
        }
 
        String reasonDescription = entity.getReasonDescription();
        if (reasonDescription != null) {
            stmt.bindString(6, reasonDescription);
        }
 
        String reasonName = entity.getReasonName();
        if (reasonName != null) {
            stmt.bindString(7, reasonName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProbableReason readEntity(Cursor cursor, int offset) {
        // Arguments are read at offset plus ordinal and passed in the constructor's order; with
        // offset 0, reasonForeignId comes from column 1 and reasonName from column 6.
        ProbableReason entity = new ProbableReason(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reasonId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reasonForeignId
            cursor.getDouble(offset + 2), // probability
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // articleLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // atricleId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reasonDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reasonName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProbableReason entity, int offset) {
        entity.setReasonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReasonForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProbability(cursor.getDouble(offset + 2));
        entity.setArticleLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAtricleId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReasonDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReasonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProbableReason entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the insert's rowid is the _id, so the entity gets the
        // key it was stored under and hasKey becomes true.
        entity.setReasonId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProbableReason entity) {
        if(entity != null) {
            return entity.getReasonId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProbableReason entity) {
        return entity.getReasonId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the probable reasons that belong to one analysis result. */
    public List<ProbableReason> _queryAnalysisResult_ProbableReasons(Long reasonForeignId) {
        // The lock makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (analysisResult_ProbableReasonsQuery == null) {
                QueryBuilder<ProbableReason> queryBuilder = queryBuilder();
                // The eq value here does not decide the results, because each call sets parameter
                // 0 to its own reasonForeignId; that is what lets one built query serve every id.
                queryBuilder.where(Properties.ReasonForeignId.eq(null));
                analysisResult_ProbableReasonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting a parameter
        // here does not change the value another thread is using.
        Query<ProbableReason> query = analysisResult_ProbableReasonsQuery.forCurrentThread();
        query.setParameter(0, reasonForeignId);
        // Returns every reason row whose reasonForeignId equals the argument; for example, an
        // argument of 7 returns all rows with reasonForeignId 7.
        return query.list();
    }

}
