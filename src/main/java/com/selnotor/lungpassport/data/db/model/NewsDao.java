/*
 * Maps News objects to the news SQLite table through greenDAO. Properties gives each field a
 * 0-based ordinal and a column name, and createTable and dropTable manage the table. bindValues
 * copies an entity into a statement at index ordinal + 1, readEntity and readKey rebuild it at
 * cursor column offset + ordinal, and updateKeyAfterInsert stores the new row id back. These
 * numberings must agree, so a new column goes into each in the same position.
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
 * DAO for table "news".
 */
public class NewsDao extends AbstractDao<News, Long> {

    /**
     * Must match the table name in the CREATE and DROP statements below; a rename has to change
     * all three.
     */
    public static final String TABLENAME = "news";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * NewsId alone is flagged as primary key and maps to _id, which makes newsId the key
         * greenDAO uses here.
         */
        public final static Property NewsId = new Property(0, Long.class, "newsId", true, "_id");
        public final static Property NewsForeignId = new Property(1, Long.class, "newsForeignId", false, "NEWS_FOREIGN_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Epoch is the only primitive property, so it is the only NOT NULL column; all the others
         * accept NULL.
         */
        public final static Property Epoch = new Property(3, long.class, "epoch", false, "EPOCH");
        public final static Property PreviewText = new Property(4, String.class, "previewText", false, "PREVIEW_TEXT");
        public final static Property PreviewImageUrl = new Property(5, String.class, "previewImageUrl", false, "PREVIEW_IMAGE_URL");
        public final static Property MarkdownContent = new Property(6, String.class, "markdownContent", false, "MARKDOWN_CONTENT");
        public final static Property ImageContent = new Property(7, String.class, "imageContent", false, "IMAGE_CONTENT");
        public final static Property VideoContent = new Property(8, String.class, "videoContent", false, "VIDEO_CONTENT");
    }

    /**
     * Compiled on the first call of _queryProfile_News and reused afterwards.
     */
    private Query<News> profile_NewsQuery;

    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "news", so a
        // database that already has the table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"news\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: newsId
                "\"NEWS_FOREIGN_ID\" INTEGER," + // 1: newsForeignId
                "\"TITLE\" TEXT," + // 2: title
                "\"EPOCH\" INTEGER NOT NULL ," + // 3: epoch
                "\"PREVIEW_TEXT\" TEXT," + // 4: previewText
                "\"PREVIEW_IMAGE_URL\" TEXT," + // 5: previewImageUrl
                "\"MARKDOWN_CONTENT\" TEXT," + // 6: markdownContent
                "\"IMAGE_CONTENT\" TEXT," + // 7: imageContent
                "\"VIDEO_CONTENT\" TEXT);"); // 8: videoContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails on a missing table; true makes that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"news\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // A prepared statement can be reused, so clearing first keeps a field skipped below as
        // null from inheriting the previous entity's value; it binds NULL instead.
        stmt.clearBindings();
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            // Index 1 holds _id. Leaving it unbound when newsId is null lets SQLite pick a fresh
            // row id on insert.
            stmt.bindLong(1, newsId);
        }
 
        Long newsForeignId = entity.getNewsForeignId();
        if (newsForeignId != null) {
            stmt.bindLong(2, newsForeignId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getEpoch());
 
        String previewText = entity.getPreviewText();
        if (previewText != null) {
            stmt.bindString(5, previewText);
        }
 
        String previewImageUrl = entity.getPreviewImageUrl();
        if (previewImageUrl != null) {
            stmt.bindString(6, previewImageUrl);
        }
 
        String markdownContent = entity.getMarkdownContent();
        if (markdownContent != null) {
            stmt.bindString(7, markdownContent);
        }
 
        String imageContent = entity.getImageContent();
        if (imageContent != null) {
            stmt.bindString(8, imageContent);
        }
 
        String videoContent = entity.getVideoContent();
        if (videoContent != null) {
            // videoContent has ordinal 8, so it binds at index 9, the last placeholder.
            stmt.bindString(9, videoContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind
        // identical values at identical indices.
        stmt.clearBindings();
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(1, newsId);
        }
 
        Long newsForeignId = entity.getNewsForeignId();
        if (newsForeignId != null) {
            stmt.bindLong(2, newsForeignId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getEpoch());
 
        String previewText = entity.getPreviewText();
        if (previewText != null) {
            stmt.bindString(5, previewText);
        }
 
        String previewImageUrl = entity.getPreviewImageUrl();
        if (previewImageUrl != null) {
            stmt.bindString(6, previewImageUrl);
        }
 
        String markdownContent = entity.getMarkdownContent();
        if (markdownContent != null) {
            stmt.bindString(7, markdownContent);
        }
 
        String imageContent = entity.getImageContent();
        if (imageContent != null) {
            stmt.bindString(8, imageContent);
        }
 
        String videoContent = entity.getVideoContent();
        if (videoContent != null) {
            stmt.bindString(9, videoContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor, so the key sits at offset
        // + 0 and comes back null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public News readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. With offset 2, for example, title is read from column 4
        // and epoch from column 5.
        News entity = new News( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // newsId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // newsForeignId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // epoch
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // previewText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // previewImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // markdownContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // videoContent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Refills an existing News in place, overwriting every field, so nullable fields become
        // null where their columns are NULL.
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsForeignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpoch(cursor.getLong(offset + 3));
        entity.setPreviewText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPreviewImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarkdownContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // Copies SQLite's row id into newsId so the caller's object knows its key right after
        // insert.
        entity.setNewsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
        // True whenever newsId is set, regardless of whether a matching row exists.
        return entity.getNewsId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "news" to-many relationship of Profile. */
    public List<News> _queryProfile_News(Long newsForeignId) {
        // The lock covers only the lazy build, so concurrent first callers share one compiled
        // query.
        synchronized (this) {
            if (profile_NewsQuery == null) {
                QueryBuilder<News> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder, which setParameter fills with
                // the requested foreign id on each call.
                queryBuilder.where(Properties.NewsForeignId.eq(null));
                profile_NewsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own copy, so setting the parameter cannot disturb
        // the same query running on another thread.
        Query<News> query = profile_NewsQuery.forCurrentThread();
        query.setParameter(0, newsForeignId);
        // Returns all news whose NEWS_FOREIGN_ID equals the argument, or an empty list when none
        // match.
        return query.list();
    }

}
