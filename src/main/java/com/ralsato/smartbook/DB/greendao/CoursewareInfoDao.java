/*
 * Maps CoursewareInfo objects to rows of the COURSEWARE_INFO table for greenDAO, and maps rows
 * back to objects. The Property ordinals, the column order in createTable, the bind slots in both
 * bindValues methods and the cursor offsets in readEntity all follow one fourteen-column order. So
 * a value's bind slot is its ordinal plus one, and its read column is offset plus ordinal. The
 * primary key is the text id, which updateKeyAfterInsert takes from the entity rather than from
 * the SQLite row id.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsato.smartbook.bean.CoursewareInfo;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "COURSEWARE_INFO".
*/
public class CoursewareInfoDao extends AbstractDao<CoursewareInfo, String> {

    /**
     * Table name for greenDAO; createTable and dropTable write the same name as a quoted literal
     * instead of reading this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "COURSEWARE_INFO";

    /**
     * Properties of entity CoursewareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in every row this DAO binds or reads, so reordering
         * these without changing createTable, bindValues and readEntity would put values into the
         * wrong fields. Id is the only one flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Coursewarename = new Property(2, String.class, "coursewarename", false, "COURSEWARE_NAME");
        /**
         * CreateTime, Totalpages and Status have primitive types, which is why their columns are
         * NOT NULL and why bindValues binds them with no null check.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CourseFileUrl = new Property(4, String.class, "courseFileUrl", false, "COURSE_FILE_URL");
        public final static Property CoursePdfUrl = new Property(5, String.class, "coursePdfUrl", false, "COURSE_PDF_URL");
        public final static Property Coursewarenameurl = new Property(6, String.class, "coursewarenameurl", false, "COURSEWARE_NAME_URL");
        public final static Property Totalpages = new Property(7, int.class, "totalpages", false, "TOTAL_PAGES");
        public final static Property Width = new Property(8, String.class, "width", false, "WIDTH");
        public final static Property Height = new Property(9, String.class, "height", false, "HEIGHT");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property AuditDesc = new Property(11, String.class, "auditDesc", false, "AUDIT_DESC");
        public final static Property Suffix = new Property(12, String.class, "suffix", false, "SUFFIX");
        public final static Property Host = new Property(13, String.class, "host", false, "HOST");
    }


    public CoursewareInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to AbstractDao along with the column and table
     * configuration.
     */
    public CoursewareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The number at each line end is the matching Property ordinal; TEXT columns accept NULL,
        // while the three INTEGER columns do not.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSEWARE_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COURSEWARE_NAME\" TEXT," + // 2: coursewarename
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"COURSE_FILE_URL\" TEXT," + // 4: courseFileUrl
                "\"COURSE_PDF_URL\" TEXT," + // 5: coursePdfUrl
                "\"COURSEWARE_NAME_URL\" TEXT," + // 6: coursewarenameurl
                "\"TOTAL_PAGES\" INTEGER NOT NULL ," + // 7: totalpages
                "\"WIDTH\" TEXT," + // 8: width
                "\"HEIGHT\" TEXT," + // 9: height
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"AUDIT_DESC\" TEXT," + // 11: auditDesc
                "\"SUFFIX\" TEXT," + // 12: suffix
                "\"HOST\" TEXT);"); // 13: host
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that was never created, as can happen
        // during DevOpenHelper's upgrade, raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSEWARE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. Placeholders are
     * 1-based, so the Property with ordinal n goes to slot n + 1; for example, Totalpages (ordinal
     * 7) binds to slot 8.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CoursewareInfo entity) {
        // Clearing first means a field skipped below for being null is written as SQL NULL, not as
        // a value an earlier bind left in the same slot.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String coursewarename = entity.getCoursewarename();
        if (coursewarename != null) {
            stmt.bindString(3, coursewarename);
        }
        // A primitive long is always bound, so a createTime of 0 is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getCreateTime());
 
        String courseFileUrl = entity.getCourseFileUrl();
        if (courseFileUrl != null) {
            stmt.bindString(5, courseFileUrl);
        }
 
        String coursePdfUrl = entity.getCoursePdfUrl();
        if (coursePdfUrl != null) {
            stmt.bindString(6, coursePdfUrl);
        }
 
        String coursewarenameurl = entity.getCoursewarenameurl();
        if (coursewarenameurl != null) {
            stmt.bindString(7, coursewarenameurl);
        }
        stmt.bindLong(8, entity.getTotalpages());
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(9, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(10, height);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String auditDesc = entity.getAuditDesc();
        if (auditDesc != null) {
            stmt.bindString(12, auditDesc);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(13, suffix);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(14, host);
        }
    }

    /**
     * Same binding as the method above, but for a raw Android SQLiteStatement; the two must change
     * together or the two statement types would write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CoursewareInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String coursewarename = entity.getCoursewarename();
        if (coursewarename != null) {
            stmt.bindString(3, coursewarename);
        }
        stmt.bindLong(4, entity.getCreateTime());
 
        String courseFileUrl = entity.getCourseFileUrl();
        if (courseFileUrl != null) {
            stmt.bindString(5, courseFileUrl);
        }
 
        String coursePdfUrl = entity.getCoursePdfUrl();
        if (coursePdfUrl != null) {
            stmt.bindString(6, coursePdfUrl);
        }
 
        String coursewarenameurl = entity.getCoursewarenameurl();
        if (coursewarenameurl != null) {
            stmt.bindString(7, coursewarenameurl);
        }
        stmt.bindLong(8, entity.getTotalpages());
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(9, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(10, height);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String auditDesc = entity.getAuditDesc();
        if (auditDesc != null) {
            stmt.bindString(12, auditDesc);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(13, suffix);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(14, host);
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns, giving null when that
     * column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. offset is where this entity's columns start: 0 for
     * a plain query, larger when other columns come first. For example, with offset 5, uid comes
     * from column 6 and host from column 18.
     */
    @Override
    public CoursewareInfo readEntity(Cursor cursor, int offset) {
        // The argument order must match the CoursewareInfo constructor's parameters. Text columns
        // turn NULL into null, while the three primitive columns are read directly.
        CoursewareInfo entity = new CoursewareInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coursewarename
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseFileUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coursePdfUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coursewarenameurl
            cursor.getInt(offset + 7), // totalpages
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // width
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // height
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // auditDesc
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // suffix
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // host
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offsets as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, CoursewareInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoursewarename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setCourseFileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoursePdfUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoursewarenameurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalpages(cursor.getInt(offset + 7));
        entity.setWidth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeight(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setAuditDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSuffix(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHost(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Returns the entity's own id and ignores rowId, because the key is the TEXT ID column and not
     * SQLite's row id. Since ID is NOT NULL, the id has to be set before inserting.
     */
    @Override
    public final String updateKeyAfterInsert(CoursewareInfo entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields null rather than an exception.
     */
    @Override
    public String getKey(CoursewareInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key exactly when its id is non-null.
     */
    @Override
    public boolean hasKey(CoursewareInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
