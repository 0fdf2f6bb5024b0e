/*
 * Maps BookSearchHistoryInfo entries to the BOOK_SEARCH_HISTORY_INFO table for greenDAO's
 * AbstractDao; each entry is a keyword with creation and update times and a user id. The id is a
 * nullable Long, so SQLite can assign it on insert, and updateKeyAfterInsert writes it back. The
 * two times are primitive longs and are always stored. Properties ordinals, createTable column
 * order, bind indices and cursor offsets must stay aligned.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookSearchHistoryInfo;

/** 
 * DAO for table "BOOK_SEARCH_HISTORY_INFO".
*/
public class BookSearchHistoryInfoDao extends AbstractDao<BookSearchHistoryInfo, Long> {

    public static final String TABLENAME = "BOOK_SEARCH_HISTORY_INFO";

    /**
     * Properties of entity BookSearchHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property HistoryId = new Property(0, Long.class, "historyId", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        /**
         * Times are kept as INTEGER numbers rather than text, so query ordering and range
         * conditions on them are numeric.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
    }


    public BookSearchHistoryInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookSearchHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SEARCH_HISTORY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: historyId
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"USER_ID\" TEXT);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SEARCH_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookSearchHistoryInfo entity) {
        // Clearing matters because the id, keyword and user id are skipped when null; otherwise a
        // value from a previous binding would remain in their slots.
        stmt.clearBindings();
 
        Long historyId = entity.getHistoryId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id.
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        // Both times are bound without a null check because their getters return primitive longs,
        // matching the NOT NULL columns.
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookSearchHistoryInfo entity) {
        stmt.clearBindings();
 
        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookSearchHistoryInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the five columns in ordinal order. The two time columns are
        // read directly with getLong; the others map SQL NULL to null.
        BookSearchHistoryInfo entity = new BookSearchHistoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // historyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, following the same
     * rules as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, BookSearchHistoryInfo entity, int offset) {
        entity.setHistoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Stores the SQLite row id in historyId so later updates and deletes can find the row; with
     * three inserts and no deletes, the third entry gets 3.
     */
    @Override
    public final Long updateKeyAfterInsert(BookSearchHistoryInfo entity, long rowId) {
        entity.setHistoryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookSearchHistoryInfo entity) {
        if(entity != null) {
            return entity.getHistoryId();
        } else {
            return null;
        }
    }

    /**
     * True once historyId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BookSearchHistoryInfo entity) {
        return entity.getHistoryId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
