/*
 * Maps BookNoteNameInfo objects to rows of the BOOK_NOTE_NAME_INFO table and back for greenDAO's
 * AbstractDao, which drives every method here. The Properties ordinals, the column order in
 * createTable, the 1-based bind positions and the cursor offsets all describe the same ten
 * columns, so adding or moving a column means changing all four together. On insert or update, the
 * bindValues overloads write an entity into a prepared statement. On query, readKey and readEntity
 * rebuild it from a cursor. After an insert, updateKeyAfterInsert copies the SQLite row id back
 * into noteNameId.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookNoteNameInfo;

/** 
 * DAO for table "BOOK_NOTE_NAME_INFO".
*/
public class BookNoteNameInfoDao extends AbstractDao<BookNoteNameInfo, Long> {

    /**
     * Table name used by the SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BOOK_NOTE_NAME_INFO";

    /**
     * Properties of entity BookNoteNameInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its column position (ordinal), Java type, field name, primary-key
         * flag and column name. The ordinal is the cursor offset used in readEntity and one less
         * than the bind index: Pageindex is ordinal 3, read at offset + 3 and bound at index 4.
         */
        public final static Property NoteNameId = new Property(0, Long.class, "noteNameId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Notename = new Property(2, String.class, "notename", false, "NOTENAME");
        public final static Property Pageindex = new Property(3, int.class, "pageindex", false, "PAGEINDEX");
        public final static Property Mybookid = new Property(4, String.class, "mybookid", false, "MYBOOKID");
        public final static Property Bookid = new Property(5, String.class, "bookid", false, "BOOKID");
        public final static Property Timestamp = new Property(6, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property UpdateTimestamp = new Property(7, String.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Nameforuser = new Property(9, String.class, "nameforuser", false, "NAMEFORUSER");
    }


    public BookNoteNameInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookNoteNameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the row id. An insert that leaves
        // it NULL lets SQLite pick the value, which updateKeyAfterInsert then writes into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_NOTE_NAME_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: noteNameId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NOTENAME\" TEXT," + // 2: notename
                "\"PAGEINDEX\" INTEGER NOT NULL ," + // 3: pageindex
                "\"MYBOOKID\" TEXT," + // 4: mybookid
                "\"BOOKID\" TEXT," + // 5: bookid
                "\"TIMESTAMP\" TEXT," + // 6: timestamp
                "\"UPDATE_TIMESTAMP\" TEXT," + // 7: updateTimestamp
                "\"NAME\" TEXT," + // 8: name
                "\"NAMEFORUSER\" TEXT);"); // 9: nameforuser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping an absent table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_NOTE_NAME_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity, binding each column at its ordinal
     * plus one.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BookNoteNameInfo entity) {
        // Bindings are cleared first because a null field below is simply not bound; without the
        // clear, a value bound for an earlier entity on the same statement would stay in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        Long noteNameId = entity.getNoteNameId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY column receives a row id
        // chosen by SQLite.
        if (noteNameId != null) {
            stmt.bindLong(1, noteNameId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String notename = entity.getNotename();
        if (notename != null) {
            stmt.bindString(3, notename);
        }
        // Bound without a null check because getPageindex returns a primitive int, matching the
        // NOT NULL column.
        stmt.bindLong(4, entity.getPageindex());
 
        String mybookid = entity.getMybookid();
        if (mybookid != null) {
            stmt.bindString(5, mybookid);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(6, bookid);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }
 
        String updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindString(8, updateTimestamp);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String nameforuser = entity.getNameforuser();
        if (nameforuser != null) {
            stmt.bindString(10, nameforuser);
        }
    }

    /**
     * Same column mapping as the DatabaseStatement overload above, but for Android's
     * SQLiteStatement; a change to one must be copied into the other, or the two insert paths will
     * write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookNoteNameInfo entity) {
        stmt.clearBindings();
 
        Long noteNameId = entity.getNoteNameId();
        if (noteNameId != null) {
            stmt.bindLong(1, noteNameId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String notename = entity.getNotename();
        if (notename != null) {
            stmt.bindString(3, notename);
        }
        stmt.bindLong(4, entity.getPageindex());
 
        String mybookid = entity.getMybookid();
        if (mybookid != null) {
            stmt.bindString(5, mybookid);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(6, bookid);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }
 
        String updateTimestamp = entity.getUpdateTimestamp();
        if (updateTimestamp != null) {
            stmt.bindString(8, updateTimestamp);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String nameforuser = entity.getNameforuser();
        if (nameforuser != null) {
            stmt.bindString(10, nameforuser);
        }
    }

    /**
     * Reads only the key column at the given offset; a NULL _id gives null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at offset, passing the ten columns to the
     * constructor in ordinal order; each nullable column is checked with isNull so SQL NULL
     * becomes Java null.
     */
    @Override
    public BookNoteNameInfo readEntity(Cursor cursor, int offset) {
        BookNoteNameInfo entity = new BookNoteNameInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // noteNameId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notename
            cursor.getInt(offset + 3), // pageindex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mybookid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // nameforuser
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, with the same column
     * order and null handling as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, BookNoteNameInfo entity, int offset) {
        entity.setNoteNameId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageindex(cursor.getInt(offset + 3));
        entity.setMybookid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTimestamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameforuser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Receives the row id SQLite returned for the insert and stores it in noteNameId so later
     * updates and deletes find the row; an entity inserted with a null id into an empty table gets
     * 1.
     */
    @Override
    public final Long updateKeyAfterInsert(BookNoteNameInfo entity, long rowId) {
        entity.setNoteNameId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookNoteNameInfo entity) {
        if(entity != null) {
            return entity.getNoteNameId();
        } else {
            return null;
        }
    }

    /**
     * True once noteNameId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BookNoteNameInfo entity) {
        return entity.getNoteNameId() != null;
    }

    /**
     * Constant true; AbstractDao reads it to decide whether entities of this type are updateable.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
