/*
 * Maps BookOutlineInfo objects, each a book id paired with an outline JSON string, to the
 * two-column BOOK_OUTLINE_INFO table for greenDAO's AbstractDao. The key is a primitive long, so
 * it is always bound and always read, and the caller chooses it rather than SQLite.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookOutlineInfo;

/** 
 * DAO for table "BOOK_OUTLINE_INFO".
*/
public class BookOutlineInfoDao extends AbstractDao<BookOutlineInfo, Long> {

    public static final String TABLENAME = "BOOK_OUTLINE_INFO";

    /**
     * Properties of entity BookOutlineInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so unlike a nullable Long key it can never be unset; this
         * is why createTable declares _id NOT NULL.
         */
        public final static Property Bookid = new Property(0, long.class, "bookid", true, "_id");
        public final static Property OutlineJson = new Property(1, String.class, "outlineJson", false, "OUTLINE_JSON");
    }


    public BookOutlineInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookOutlineInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_OUTLINE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"OUTLINE_JSON\" TEXT);"); // 1: outlineJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_OUTLINE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookOutlineInfo entity) {
        stmt.clearBindings();
        // The key is bound unconditionally, so each insert stores the caller's bookid rather than
        // letting SQLite pick one. A second row with the same bookid collides with the primary
        // key.
        stmt.bindLong(1, entity.getBookid());
 
        String outlineJson = entity.getOutlineJson();
        if (outlineJson != null) {
            stmt.bindString(2, outlineJson);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookOutlineInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookid());
 
        String outlineJson = entity.getOutlineJson();
        if (outlineJson != null) {
            stmt.bindString(2, outlineJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because the key column is NOT NULL and the key type is
        // primitive.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BookOutlineInfo readEntity(Cursor cursor, int offset) {
        BookOutlineInfo entity = new BookOutlineInfo( //
            cursor.getLong(offset + 0), // bookid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // outlineJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookOutlineInfo entity, int offset) {
        entity.setBookid(cursor.getLong(offset + 0));
        entity.setOutlineJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * Because _id is an INTEGER PRIMARY KEY, the returned row id equals the bound bookid:
     * inserting bookid 42 yields rowId 42, and the setter writes back the same value.
     */
    @Override
    public final Long updateKeyAfterInsert(BookOutlineInfo entity, long rowId) {
        entity.setBookid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookOutlineInfo entity) {
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /**
     * Every instance carries a primitive key, so this check is never answered and throws whenever
     * it is called.
     */
    @Override
    public boolean hasKey(BookOutlineInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
