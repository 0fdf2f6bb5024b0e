/*
 * Maps BookCoursewareLocal objects to the BOOK_COURSEWARE_LOCAL table for greenDAO. The table has
 * a nullable Long key in _id, a nullable integer MY_BOOK_ID, two text columns and a NOT NULL
 * PAGE_INDEX integer. bindValues writes entities into prepared statements, and readEntity and
 * readKey read them back from cursors, all by the same column positions as Properties and the
 * CREATE statement. Because the key is an INTEGER PRIMARY KEY, inserting with no id lets SQLite
 * assign one, which updateKeyAfterInsert copies back into the entity.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.BookCoursewareLocal;

/** 
 * DAO for table "BOOK_COURSEWARE_LOCAL".
*/
public class BookCoursewareLocalDao extends AbstractDao<BookCoursewareLocal, Long> {

    public static final String TABLENAME = "BOOK_COURSEWARE_LOCAL";

    /**
     * Properties of entity BookCoursewareLocal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyBookId = new Property(1, Long.class, "myBookId", false, "MY_BOOK_ID");
        public final static Property CoursewareId = new Property(2, String.class, "coursewareId", false, "COURSEWARE_ID");
        public final static Property CourseWareURL = new Property(3, String.class, "courseWareURL", false, "COURSE_WARE_URL");
        /**
         * PageIndex is a primitive int, so unlike the other properties it has no null state; the
         * table declares its column NOT NULL to match.
         */
        public final static Property PageIndex = new Property(4, int.class, "pageIndex", false, "PAGE_INDEX");
    }


    public BookCoursewareLocalDao(DaoConfig config) {
        super(config);
    }
    
    public BookCoursewareLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_COURSEWARE_LOCAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MY_BOOK_ID\" INTEGER," + // 1: myBookId
                "\"COURSEWARE_ID\" TEXT," + // 2: coursewareId
                "\"COURSE_WARE_URL\" TEXT," + // 3: courseWareURL
                "\"PAGE_INDEX\" INTEGER NOT NULL );"); // 4: pageIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_COURSEWARE_LOCAL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookCoursewareLocal entity) {
        // Bindings are cleared because null fields below are left unbound. Without this, a reused
        // statement would carry the previous entity's values into those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long myBookId = entity.getMyBookId();
        // MY_BOOK_ID is an INTEGER column, so the Long is bound as a long; a null Long leaves the
        // slot unbound, which writes NULL.
        if (myBookId != null) {
            stmt.bindLong(2, myBookId);
        }
 
        String coursewareId = entity.getCoursewareId();
        if (coursewareId != null) {
            stmt.bindString(3, coursewareId);
        }
 
        String courseWareURL = entity.getCourseWareURL();
        if (courseWareURL != null) {
            stmt.bindString(4, courseWareURL);
        }
        // Bound without a null test because the page index is a primitive int, which also
        // satisfies the NOT NULL constraint on PAGE_INDEX.
        stmt.bindLong(5, entity.getPageIndex());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookCoursewareLocal entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; a change to one needs
        // the same change in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long myBookId = entity.getMyBookId();
        if (myBookId != null) {
            stmt.bindLong(2, myBookId);
        }
 
        String coursewareId = entity.getCoursewareId();
        if (coursewareId != null) {
            stmt.bindString(3, coursewareId);
        }
 
        String courseWareURL = entity.getCourseWareURL();
        if (courseWareURL != null) {
            stmt.bindString(4, courseWareURL);
        }
        stmt.bindLong(5, entity.getPageIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at the given offset yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookCoursewareLocal readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 4. The page index uses getInt with no isNull test
        // because its column cannot hold NULL; with offset 0, the page index comes from column 4.
        BookCoursewareLocal entity = new BookCoursewareLocal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // myBookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coursewareId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseWareURL
            cursor.getInt(offset + 4) // pageIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookCoursewareLocal entity, int offset) {
        // Overwrites every field of an existing entity, key included, using the same positions as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCoursewareId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseWareURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageIndex(cursor.getInt(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BookCoursewareLocal entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's key, since _id aliases the row
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookCoursewareLocal entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCoursewareLocal entity) {
        // Needs a non-null entity because there is no null check; a null id means the entity has
        // not been stored with a key yet.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
