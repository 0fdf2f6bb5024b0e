/*
 * Maps MicroClassInfo objects to rows of the MICRO_CLASS_INFO SQLite table for greenDAO's
 * AbstractDao, which runs the queries and calls back into this class. The Properties ordinals, the
 * column order in createTable, the bind positions in both bindValues methods and the cursor
 * positions in both readEntity methods all describe the same 22-column layout. A column that is
 * added or moved must therefore change in all of them together. Writes go from entity to statement
 * through bindValues, and reads go from cursor to entity through readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id back onto the entity, which hasKey and getKey then
 * report.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.MicroClassInfo;

/** 
 * DAO for table "MICRO_CLASS_INFO".
*/
public class MicroClassInfoDao extends AbstractDao<MicroClassInfo, Long> {

    /**
     * Table name used by the base class; it has to match the quoted name hard-coded in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "MICRO_CLASS_INFO";

    /**
     * Properties of entity MicroClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's index within an entity's block of a cursor row, so Id at 0
         * is read from offset + 0 and bound at statement position 1. Only Id is flagged as primary
         * key, and it maps to the "_id" column rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property VideoFileName = new Property(2, String.class, "videoFileName", false, "VIDEO_FILE_NAME");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "COURSE_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Grade = new Property(6, String.class, "grade", false, "GRADE");
        public final static Property Subject = new Property(7, String.class, "subject", false, "SUBJECT");
        public final static Property Kid = new Property(8, String.class, "kid", false, "KID");
        public final static Property CoverUrl = new Property(9, String.class, "coverUrl", false, "COVER_URL");
        public final static Property LocalCoverFileName = new Property(10, String.class, "localCoverFileName", false, "LOCAL_COVER_FILE_NAME");
        public final static Property Channel = new Property(11, String.class, "channel", false, "CHANNEL");
        /**
         * Duration, IssueTime and UploadNewStatus are primitive long, so their columns are NOT
         * NULL and they are bound and read without a null check; every String property may be
         * null.
         */
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property Size = new Property(13, String.class, "size", false, "SIZE");
        public final static Property CourseContent = new Property(14, String.class, "courseContent", false, "COURSE_CONTENT");
        public final static Property BookId = new Property(15, String.class, "bookId", false, "BOOK_ID");
        public final static Property MyBookId = new Property(16, String.class, "myBookId", false, "MY_BOOK_ID");
        public final static Property BookName = new Property(17, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Status = new Property(18, String.class, "status", false, "STATUS");
        public final static Property AuthorName = new Property(19, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property IssueTime = new Property(20, long.class, "issueTime", false, "ISSUE_TIME");
        public final static Property UploadNewStatus = new Property(21, long.class, "uploadNewStatus", false, "UPLOAD_NEW_STATUS");
    }


    /**
     * Passes only the config to the base class; the second constructor also hands over the
     * session.
     */
    public MicroClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MicroClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so calling it
        // on a database that already has the table does nothing; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with NULL in _id gets a
        // fresh row id that SQLite does not reuse; updateKeyAfterInsert later copies that id back.
        db.execSQL("CREATE TABLE " + constraint + "\"MICRO_CLASS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"VIDEO_FILE_NAME\" TEXT," + // 2: videoFileName
                "\"COURSE_ID\" TEXT," + // 3: courseId
                "\"TITLE\" TEXT," + // 4: title
                "\"REMARK\" TEXT," + // 5: remark
                "\"GRADE\" TEXT," + // 6: grade
                "\"SUBJECT\" TEXT," + // 7: subject
                "\"KID\" TEXT," + // 8: kid
                "\"COVER_URL\" TEXT," + // 9: coverUrl
                "\"LOCAL_COVER_FILE_NAME\" TEXT," + // 10: localCoverFileName
                "\"CHANNEL\" TEXT," + // 11: channel
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"SIZE\" TEXT," + // 13: size
                "\"COURSE_CONTENT\" TEXT," + // 14: courseContent
                "\"BOOK_ID\" TEXT," + // 15: bookId
                "\"MY_BOOK_ID\" TEXT," + // 16: myBookId
                "\"BOOK_NAME\" TEXT," + // 17: bookName
                "\"STATUS\" TEXT," + // 18: status
                "\"AUTHOR_NAME\" TEXT," + // 19: authorName
                "\"ISSUE_TIME\" INTEGER NOT NULL ," + // 20: issueTime
                "\"UPLOAD_NEW_STATUS\" INTEGER NOT NULL );"); // 21: uploadNewStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, SQLite raises an error instead of doing nothing;
        // a successful drop also removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MICRO_CLASS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MicroClassInfo entity) {
        // Statements can be reused between entities, so clearing first resets every position to
        // NULL; each null field below is simply skipped and ends up NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind position is ordinal + 1 because SQLite parameters count from 1: id (ordinal 0)
            // goes to 1, uid to 2, and so on up to uploadNewStatus at 22. A null id is left NULL
            // so SQLite assigns the key.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String videoFileName = entity.getVideoFileName();
        if (videoFileName != null) {
            stmt.bindString(3, videoFileName);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(7, grade);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(8, subject);
        }
 
        String kid = entity.getKid();
        if (kid != null) {
            stmt.bindString(9, kid);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
 
        String localCoverFileName = entity.getLocalCoverFileName();
        if (localCoverFileName != null) {
            stmt.bindString(11, localCoverFileName);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(12, channel);
        }
        // Duration is a primitive, so it is bound unconditionally at position 13; a zero duration
        // is stored as 0, not NULL.
        stmt.bindLong(13, entity.getDuration());
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }
 
        String courseContent = entity.getCourseContent();
        if (courseContent != null) {
            stmt.bindString(15, courseContent);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(16, bookId);
        }
 
        String myBookId = entity.getMyBookId();
        if (myBookId != null) {
            stmt.bindString(17, myBookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(18, bookName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(20, authorName);
        }
        // These fill the last two of the 22 positions, ISSUE_TIME and UPLOAD_NEW_STATUS, again
        // without a null check.
        stmt.bindLong(21, entity.getIssueTime());
        stmt.bindLong(22, entity.getUploadNewStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement; the
     * two must stay identical position for position, or rows written through one path would be
     * read back into the wrong fields.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MicroClassInfo entity) {
        // Reset for the same reason as above: skipped null fields must be written as NULL, not as
        // values left from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String videoFileName = entity.getVideoFileName();
        if (videoFileName != null) {
            stmt.bindString(3, videoFileName);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(7, grade);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(8, subject);
        }
 
        String kid = entity.getKid();
        if (kid != null) {
            stmt.bindString(9, kid);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
 
        String localCoverFileName = entity.getLocalCoverFileName();
        if (localCoverFileName != null) {
            stmt.bindString(11, localCoverFileName);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(12, channel);
        }
        // Position 13 is DURATION here too, matching ordinal 12.
        stmt.bindLong(13, entity.getDuration());
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }
 
        String courseContent = entity.getCourseContent();
        if (courseContent != null) {
            stmt.bindString(15, courseContent);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(16, bookId);
        }
 
        String myBookId = entity.getMyBookId();
        if (myBookId != null) {
            stmt.bindString(17, myBookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(18, bookName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(20, authorName);
        }
        stmt.bindLong(21, entity.getIssueTime());
        stmt.bindLong(22, entity.getUploadNewStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query and
        // larger when other columns come first; the key is the first of them, and a NULL _id
        // yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MicroClassInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match the column positions: with offset 5, title comes from cursor column 9 and duration
        // from column 17. Nullable text columns are checked with isNull first so the entity
        // receives null for a missing value.
        MicroClassInfo entity = new MicroClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoFileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // grade
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subject
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localCoverFileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // channel
            cursor.getLong(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // size
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // courseContent
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bookId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // myBookId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bookName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // status
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // authorName
            cursor.getLong(offset + 20), // issueTime
            cursor.getLong(offset + 21) // uploadNewStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MicroClassInfo entity, int offset) {
        // Refills an existing entity in place from the same positions as the constructor path, id
        // included; the base class uses this form to refresh an instance it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubject(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalCoverFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChannel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // No null checks on the three long columns, since the schema declares them NOT NULL.
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCourseContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBookId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMyBookId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBookName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAuthorName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIssueTime(cursor.getLong(offset + 20));
        entity.setUploadNewStatus(cursor.getLong(offset + 21));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MicroClassInfo entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row, which for an INTEGER PRIMARY KEY
        // column equals _id; an insert returning 7 sets the entity id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MicroClassInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MicroClassInfo entity) {
        // A null id marks an entity that has not been inserted yet; greenDAO's save uses this to
        // choose between insert and update.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Reports to the base class that instances can be modified in place, which
        // updateKeyAfterInsert and the three-argument readEntity both rely on.
        return true;
    }
    
}
