/*
 * Maps AnswerInfo objects to rows of the ANSWER_INFO table for greenDAO, with a nullable Long key
 * in the _id column and five text columns. createTable and dropTable run DDL directly on a
 * Database. The two bindValues overloads write an entity into a prepared statement in column
 * order, and readEntity and readKey read it back from a cursor at a given column offset. Column
 * positions are shared by Properties, the CREATE statement, the bind indexes and the cursor
 * offsets, so all four must change together.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralsato.smartbook.bean.AnswerInfo;

/** 
 * DAO for table "ANSWER_INFO".
*/
public class AnswerInfoDao extends AbstractDao<AnswerInfo, Long> {

    public static final String TABLENAME = "ANSWER_INFO";

    /**
     * Properties of entity AnswerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column position. Cursor reads use offset plus this
         * number and statement binds use this number plus one; for example, TopicAnswer is
         * position 5, read at offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property JobId = new Property(1, String.class, "jobId", false, "JOB_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property PageId = new Property(3, String.class, "pageId", false, "PAGE_ID");
        public final static Property TopicId = new Property(4, String.class, "topicId", false, "TOPIC_ID");
        public final static Property TopicAnswer = new Property(5, String.class, "topicAnswer", false, "TOPIC_ANSWER");
    }


    public AnswerInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AnswerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANSWER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"JOB_ID\" TEXT," + // 1: jobId
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"PAGE_ID\" TEXT," + // 3: pageId
                "\"TOPIC_ID\" TEXT," + // 4: topicId
                "\"TOPIC_ANSWER\" TEXT);"); // 5: topicAnswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANSWER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AnswerInfo entity) {
        // Null fields are skipped rather than bound, so all bindings are cleared first. Otherwise
        // a reused statement would keep the previous entity's value in that slot instead of
        // writing NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindString(2, jobId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(4, pageId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(5, topicId);
        }
 
        String topicAnswer = entity.getTopicAnswer();
        if (topicAnswer != null) {
            stmt.bindString(6, topicAnswer);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AnswerInfo entity) {
        // Same binding as the DatabaseStatement overload, here for a raw Android SQLiteStatement;
        // keep the two in step.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindString(2, jobId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(4, pageId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(5, topicId);
        }
 
        String topicAnswer = entity.getTopicAnswer();
        if (topicAnswer != null) {
            stmt.bindString(6, topicAnswer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row whose earlier columns belong to something
        // else; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AnswerInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset, turning each SQL
        // NULL into a Java null; with offset 3, Id comes from column 3 and topicAnswer from column
        // 8.
        AnswerInfo entity = new AnswerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topicId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // topicAnswer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AnswerInfo entity, int offset) {
        // Fills an existing entity in place using the same positions as the constructing
        // readEntity, and overwrites every field, including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(AnswerInfo entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so the row id returned by an
        // insert is stored back as the entity's key and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AnswerInfo entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnswerInfo entity) {
        // Unlike getKey, this reads entity without a null check, so it needs a non-null entity; a
        // null Id counts as having no key yet.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
