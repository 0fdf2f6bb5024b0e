/*
 * Maps BookStatus objects to the fourteen-column BOOK_STATUS table for greenDAO's AbstractDao. The
 * columns cover book identifiers, an ordering flag, name and size, and several code size, offset
 * and base address values kept as text. Writes go through the two bindValues overloads and reads
 * through readKey and the two readEntity overloads; after an insert, updateKeyAfterInsert stores
 * SQLite's row id in the entity. The one boolean is stored as the integer 1 or 0, and each other
 * nullable field becomes SQL NULL by leaving its parameter unbound. Properties ordinals,
 * createTable order, bind indices and cursor offsets must change together.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.pregnant_bean.BookStatus;

/** 
 * DAO for table "BOOK_STATUS".
*/
public class BookStatusDao extends AbstractDao<BookStatus, Long> {

    /**
     * Table name used by the SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BOOK_STATUS";

    /**
     * Properties of entity BookStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key's field name starts with a capital letter ("Id") but maps to column _id; lookups
         * by property name must use that exact spelling.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * bookId is a nullable Long stored as INTEGER, while myBookId and bookRawId are text.
         */
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "BOOK_ID");
        public final static Property MyBookId = new Property(2, String.class, "myBookId", false, "MY_BOOK_ID");
        public final static Property BookRawId = new Property(3, String.class, "bookRawId", false, "BOOK_RAW_ID");
        public final static Property LastEditTime = new Property(4, String.class, "lastEditTime", false, "LAST_EDIT_TIME");
        /**
         * A boolean has no column type of its own, so it is kept in an INTEGER NOT NULL column as
         * 1 or 0.
         */
        public final static Property IsOrdered = new Property(5, boolean.class, "isOrdered", false, "IS_ORDERED");
        public final static Property BookName = new Property(6, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookSize = new Property(7, String.class, "bookSize", false, "BOOK_SIZE");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property Codesizewidth = new Property(9, String.class, "codesizewidth", false, "CODESIZEWIDTH");
        public final static Property Codesizeheight = new Property(10, String.class, "codesizeheight", false, "CODESIZEHEIGHT");
        public final static Property OffsetSizeX = new Property(11, String.class, "offsetSizeX", false, "OFFSET_SIZE_X");
        public final static Property OffsetSizeY = new Property(12, String.class, "offsetSizeY", false, "OFFSET_SIZE_Y");
        public final static Property Codebaseaddress = new Property(13, String.class, "codebaseaddress", false, "CODEBASEADDRESS");
    }


    public BookStatusDao(DaoConfig config) {
        super(config);
    }
    
    public BookStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so the call does nothing once the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose ids larger than any it has handed out for this table,
        // so an id freed by a delete is not reused; an explicitly bound Id is stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"BOOK_ID\" INTEGER," + // 1: bookId
                "\"MY_BOOK_ID\" TEXT," + // 2: myBookId
                "\"BOOK_RAW_ID\" TEXT," + // 3: bookRawId
                "\"LAST_EDIT_TIME\" TEXT," + // 4: lastEditTime
                "\"IS_ORDERED\" INTEGER NOT NULL ," + // 5: isOrdered
                "\"BOOK_NAME\" TEXT," + // 6: bookName
                "\"BOOK_SIZE\" TEXT," + // 7: bookSize
                "\"UID\" TEXT," + // 8: uid
                "\"CODESIZEWIDTH\" TEXT," + // 9: codesizewidth
                "\"CODESIZEHEIGHT\" TEXT," + // 10: codesizeheight
                "\"OFFSET_SIZE_X\" TEXT," + // 11: offsetSizeX
                "\"OFFSET_SIZE_Y\" TEXT," + // 12: offsetSizeY
                "\"CODEBASEADDRESS\" TEXT);"); // 13: codebaseaddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_STATUS\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into the statement at column ordinal plus one; for example,
     * codebaseaddress, ordinal 13, goes to parameter 14.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BookStatus entity) {
        // Clearing first keeps a value from an earlier binding out of any slot that the null
        // checks below leave unbound.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves parameter 1 NULL, so SQLite generates the key.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // bookId is a nullable Long, so unlike isOrdered it is bound as an integer only when
        // present.
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        // The text columns from myBookId through codebaseaddress all follow one pattern: bound
        // when non-null, left NULL otherwise.
        String myBookId = entity.getMyBookId();
        if (myBookId != null) {
            stmt.bindString(3, myBookId);
        }
 
        String bookRawId = entity.getBookRawId();
        if (bookRawId != null) {
            stmt.bindString(4, bookRawId);
        }
 
        String lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(5, lastEditTime);
        }
        // The boolean becomes 1L for true and 0L for false, since the column is INTEGER NOT NULL.
        stmt.bindLong(6, entity.getIsOrdered() ? 1L: 0L);
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String bookSize = entity.getBookSize();
        if (bookSize != null) {
            stmt.bindString(8, bookSize);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        String codesizewidth = entity.getCodesizewidth();
        if (codesizewidth != null) {
            stmt.bindString(10, codesizewidth);
        }
 
        String codesizeheight = entity.getCodesizeheight();
        if (codesizeheight != null) {
            stmt.bindString(11, codesizeheight);
        }
 
        String offsetSizeX = entity.getOffsetSizeX();
        if (offsetSizeX != null) {
            stmt.bindString(12, offsetSizeX);
        }
 
        String offsetSizeY = entity.getOffsetSizeY();
        if (offsetSizeY != null) {
            stmt.bindString(13, offsetSizeY);
        }
 
        String codebaseaddress = entity.getCodebaseaddress();
        if (codebaseaddress != null) {
            stmt.bindString(14, codebaseaddress);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookStatus entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String myBookId = entity.getMyBookId();
        if (myBookId != null) {
            stmt.bindString(3, myBookId);
        }
 
        String bookRawId = entity.getBookRawId();
        if (bookRawId != null) {
            stmt.bindString(4, bookRawId);
        }
 
        String lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(5, lastEditTime);
        }
        stmt.bindLong(6, entity.getIsOrdered() ? 1L: 0L);
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String bookSize = entity.getBookSize();
        if (bookSize != null) {
            stmt.bindString(8, bookSize);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        String codesizewidth = entity.getCodesizewidth();
        if (codesizewidth != null) {
            stmt.bindString(10, codesizewidth);
        }
 
        String codesizeheight = entity.getCodesizeheight();
        if (codesizeheight != null) {
            stmt.bindString(11, codesizeheight);
        }
 
        String offsetSizeX = entity.getOffsetSizeX();
        if (offsetSizeX != null) {
            stmt.bindString(12, offsetSizeX);
        }
 
        String offsetSizeY = entity.getOffsetSizeY();
        if (offsetSizeY != null) {
            stmt.bindString(13, offsetSizeY);
        }
 
        String codebaseaddress = entity.getCodebaseaddress();
        if (codebaseaddress != null) {
            stmt.bindString(14, codebaseaddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookStatus readEntity(Cursor cursor, int offset) {
        // Creates a new entity from the fourteen columns in ordinal order; nullable columns map
        // SQL NULL to null, and isOrdered is read as a number compared with zero.
        BookStatus entity = new BookStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myBookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookRawId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastEditTime
            cursor.getShort(offset + 5) != 0, // isOrdered
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bookSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // codesizewidth
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // codesizeheight
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // offsetSizeX
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offsetSizeY
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // codebaseaddress
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row at offset, with the same conversions as
     * the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, BookStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMyBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookRawId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastEditTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and a row holding
        // 2 would also read as true.
        entity.setIsOrdered(cursor.getShort(offset + 5) != 0);
        entity.setBookName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBookSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCodesizewidth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCodesizeheight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOffsetSizeX(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOffsetSizeY(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCodebaseaddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Copies the row id SQLite assigned into Id; if ids 1 to 5 were handed out and row 5 was then
     * deleted, the next insert gets 6 because of AUTOINCREMENT.
     */
    @Override
    public final Long updateKeyAfterInsert(BookStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the key, or null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(BookStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once Id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BookStatus entity) {
        return entity.getId() != null;
    }

    /**
     * Constant true; AbstractDao reads it to decide whether entities of this type are updateable.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
