/*
 * Maps BookPageInfo rows of the four-column BOOK_PAGE_INFO table for greenDAO's AbstractDao: a
 * caller-assigned long page id, plus book id, page index and page URL stored as text. Properties,
 * createTable, the bind indices and the cursor offsets all share one column order. Unlike the
 * other DAOs shown, this one keeps the DaoSession and hands it to each entity it attaches, so an
 * entity read or inserted through it holds the session it came from.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookPageInfo;

/** 
 * DAO for table "BOOK_PAGE_INFO".
*/
public class BookPageInfoDao extends AbstractDao<BookPageInfo, Long> {

    public static final String TABLENAME = "BOOK_PAGE_INFO";

    /**
     * Properties of entity BookPageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Pageid = new Property(0, long.class, "pageid", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        /**
         * pageindex is stored as TEXT, so ordering or comparing on it in a query follows string
         * rules; for example, "10" sorts before "9".
         */
        public final static Property Pageindex = new Property(2, String.class, "pageindex", false, "PAGEINDEX");
        public final static Property Pageurl = new Property(3, String.class, "pageurl", false, "PAGEURL");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes null to the entity.
     */
    private DaoSession daoSession;


    public BookPageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookPageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_PAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: pageid
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"PAGEINDEX\" TEXT," + // 2: pageindex
                "\"PAGEURL\" TEXT);"); // 3: pageurl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_PAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookPageInfo entity) {
        stmt.clearBindings();
        // The primitive key is always bound, so SQLite never chooses the id for this table.
        stmt.bindLong(1, entity.getPageid());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String pageindex = entity.getPageindex();
        if (pageindex != null) {
            stmt.bindString(3, pageindex);
        }
 
        String pageurl = entity.getPageurl();
        if (pageurl != null) {
            stmt.bindString(4, pageurl);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookPageInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageid());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String pageindex = entity.getPageindex();
        if (pageindex != null) {
            stmt.bindString(3, pageindex);
        }
 
        String pageurl = entity.getPageurl();
        if (pageurl != null) {
            stmt.bindString(4, pageurl);
        }
    }

    /**
     * Runs the base attach step first, then gives the entity the stored session through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(BookPageInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without an isNull check, since _id is NOT NULL and the key is a primitive long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BookPageInfo readEntity(Cursor cursor, int offset) {
        BookPageInfo entity = new BookPageInfo( //
            cursor.getLong(offset + 0), // pageid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageindex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pageurl
        );
        return entity;
    }
     
    /**
     * Overwrites an existing entity's four fields from the row at offset; only these four setters
     * are called, so the entity's session is not changed here.
     */
    @Override
    public void readEntity(Cursor cursor, BookPageInfo entity, int offset) {
        entity.setPageid(cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPageindex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The row id returned equals the bound pageid, because _id is the INTEGER PRIMARY KEY that
     * SQLite uses as the row id.
     */
    @Override
    public final Long updateKeyAfterInsert(BookPageInfo entity, long rowId) {
        entity.setPageid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookPageInfo entity) {
        if(entity != null) {
            return entity.getPageid();
        } else {
            return null;
        }
    }

    /**
     * Throws whenever called, since a primitive key means every entity already has one.
     */
    @Override
    public boolean hasKey(BookPageInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
