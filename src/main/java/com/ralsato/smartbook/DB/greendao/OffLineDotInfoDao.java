/*
 * Maps OffLineDotInfo objects to the OFF_LINE_DOT_INFO table for greenDAO's AbstractDao, with the
 * same write path through bindValues, read path through readEntity and key hand-back after insert
 * as the other DAOs here. Apart from the auto-assigned _id, every column is a primitive int, long
 * or float stored NOT NULL, and only TYPE is nullable text. The Properties ordinals, the
 * createTable column order, the bind positions and the cursor positions share one 16-column layout
 * that must change together.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.OffLineDotInfo;

/** 
 * DAO for table "OFF_LINE_DOT_INFO".
*/
public class OffLineDotInfoDao extends AbstractDao<OffLineDotInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "OFF_LINE_DOT_INFO";

    /**
     * Properties of entity OffLineDotInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal fixes both the cursor position (offset + ordinal) and the bind position
         * (ordinal + 1): Counter is read from offset + 1 and bound at 2. Field names such as
         * "Counter" and "SectionID" keep their capitals as they appear on the entity.
         */
        public final static Property Counter = new Property(1, int.class, "Counter", false, "COUNTER");
        public final static Property SectionID = new Property(2, int.class, "SectionID", false, "SECTION_ID");
        public final static Property OwnerID = new Property(3, int.class, "OwnerID", false, "OWNER_ID");
        public final static Property BookID = new Property(4, int.class, "BookID", false, "BOOK_ID");
        public final static Property PageID = new Property(5, int.class, "PageID", false, "PAGE_ID");
        /**
         * timelong is the one long property; the other whole-number properties are int.
         */
        public final static Property Timelong = new Property(6, long.class, "timelong", false, "TIMELONG");
        public final static Property X = new Property(7, int.class, "x", false, "X");
        public final static Property Y = new Property(8, int.class, "y", false, "Y");
        public final static Property Fx = new Property(9, int.class, "fx", false, "FX");
        public final static Property Fy = new Property(10, int.class, "fy", false, "FY");
        public final static Property Force = new Property(11, int.class, "force", false, "FORCE");
        public final static Property Angle = new Property(12, int.class, "angle", false, "ANGLE");
        /**
         * The two float properties are stored in REAL columns.
         */
        public final static Property Ab_x = new Property(13, float.class, "ab_x", false, "AB_X");
        public final static Property Ab_y = new Property(14, float.class, "ab_y", false, "AB_Y");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
    }


    public OffLineDotInfoDao(DaoConfig config) {
        super(config);
    }
    
    public OffLineDotInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes a repeat call a no-op; false makes it fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFF_LINE_DOT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNTER\" INTEGER NOT NULL ," + // 1: Counter
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 2: SectionID
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 3: OwnerID
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 4: BookID
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 5: PageID
                "\"TIMELONG\" INTEGER NOT NULL ," + // 6: timelong
                "\"X\" INTEGER NOT NULL ," + // 7: x
                "\"Y\" INTEGER NOT NULL ," + // 8: y
                "\"FX\" INTEGER NOT NULL ," + // 9: fx
                "\"FY\" INTEGER NOT NULL ," + // 10: fy
                "\"FORCE\" INTEGER NOT NULL ," + // 11: force
                "\"ANGLE\" INTEGER NOT NULL ," + // 12: angle
                "\"AB_X\" REAL NOT NULL ," + // 13: ab_x
                "\"AB_Y\" REAL NOT NULL ," + // 14: ab_y
                "\"TYPE\" TEXT);"); // 15: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table is an error; a successful drop loses every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFF_LINE_DOT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OffLineDotInfo entity) {
        // Clearing resets all 16 positions to NULL, so a skipped null id or type is written as
        // NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int values widen to long for binding and are read back with getInt, so they round-trip
        // unchanged; a counter of -3 is stored as -3 and read as -3.
        stmt.bindLong(2, entity.getCounter());
        stmt.bindLong(3, entity.getSectionID());
        stmt.bindLong(4, entity.getOwnerID());
        stmt.bindLong(5, entity.getBookID());
        stmt.bindLong(6, entity.getPageID());
        // timelong is a long on both sides, so it needs no widening.
        stmt.bindLong(7, entity.getTimelong());
        stmt.bindLong(8, entity.getX());
        stmt.bindLong(9, entity.getY());
        stmt.bindLong(10, entity.getFx());
        stmt.bindLong(11, entity.getFy());
        stmt.bindLong(12, entity.getForce());
        stmt.bindLong(13, entity.getAngle());
        // A float widens exactly to double for bindDouble, and getFloat narrows it back, so 0.75f
        // is stored as 0.75 and read as 0.75f.
        stmt.bindDouble(14, entity.getAb_x());
        stmt.bindDouble(15, entity.getAb_y());
 
        // type is the only field that may be skipped, leaving NULL at position 16.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload above, position for position.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OffLineDotInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCounter());
        stmt.bindLong(3, entity.getSectionID());
        stmt.bindLong(4, entity.getOwnerID());
        stmt.bindLong(5, entity.getBookID());
        stmt.bindLong(6, entity.getPageID());
        stmt.bindLong(7, entity.getTimelong());
        stmt.bindLong(8, entity.getX());
        stmt.bindLong(9, entity.getY());
        stmt.bindLong(10, entity.getFx());
        stmt.bindLong(11, entity.getFy());
        stmt.bindLong(12, entity.getForce());
        stmt.bindLong(13, entity.getAngle());
        stmt.bindDouble(14, entity.getAb_x());
        stmt.bindDouble(15, entity.getAb_y());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset shifts it when other columns
        // precede it, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OffLineDotInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order; with offset 0, x comes from column 7 and type
        // from column 15. Only id and type are null-checked, since every other column is NOT NULL.
        OffLineDotInfo entity = new OffLineDotInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // Counter
            cursor.getInt(offset + 2), // SectionID
            cursor.getInt(offset + 3), // OwnerID
            cursor.getInt(offset + 4), // BookID
            cursor.getInt(offset + 5), // PageID
            cursor.getLong(offset + 6), // timelong
            cursor.getInt(offset + 7), // x
            cursor.getInt(offset + 8), // y
            cursor.getInt(offset + 9), // fx
            cursor.getInt(offset + 10), // fy
            cursor.getInt(offset + 11), // force
            cursor.getInt(offset + 12), // angle
            cursor.getFloat(offset + 13), // ab_x
            cursor.getFloat(offset + 14), // ab_y
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OffLineDotInfo entity, int offset) {
        // Same positions as the constructor path, written into an existing instance instead of a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCounter(cursor.getInt(offset + 1));
        entity.setSectionID(cursor.getInt(offset + 2));
        entity.setOwnerID(cursor.getInt(offset + 3));
        entity.setBookID(cursor.getInt(offset + 4));
        entity.setPageID(cursor.getInt(offset + 5));
        entity.setTimelong(cursor.getLong(offset + 6));
        entity.setX(cursor.getInt(offset + 7));
        entity.setY(cursor.getInt(offset + 8));
        entity.setFx(cursor.getInt(offset + 9));
        entity.setFy(cursor.getInt(offset + 10));
        entity.setForce(cursor.getInt(offset + 11));
        entity.setAngle(cursor.getInt(offset + 12));
        entity.setAb_x(cursor.getFloat(offset + 13));
        entity.setAb_y(cursor.getFloat(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    public final Long updateKeyAfterInsert(OffLineDotInfo entity, long rowId) {
        // Copies SQLite's row id, equal to _id for an INTEGER PRIMARY KEY column, into the entity
        // and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OffLineDotInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OffLineDotInfo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Tells the base class instances can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
