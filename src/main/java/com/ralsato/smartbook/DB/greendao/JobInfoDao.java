/*
 * Maps JobInfo objects to a two-column table whose primary key is a text jobId supplied by the
 * caller, for AbstractDao to call. Entities are written through the bindValues pair and read back
 * through readKey and the readEntity pair. Parameter numbers and cursor offsets follow the
 * Properties ordinals. Because the database does not generate the key, inserting a row never
 * changes the entity's key.
 */
package com.ralsato.smartbook.DB.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsato.smartbook.bean.JobInfo;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "JOB_INFO".
*/
public class JobInfoDao extends AbstractDao<JobInfo, String> {

    public static final String TABLENAME = "JOB_INFO";

    /**
     * Properties of entity JobInfo.
     */
    public static class Properties {
        /**
         * JOB_ID is TEXT PRIMARY KEY NOT NULL, so jobId must be set before insert. A null jobId is
         * left unbound, becomes NULL, and the NOT NULL constraint rejects the row.
         */
        public final static Property JobId = new Property(0, String.class, "jobId", true, "JOB_ID");
        /**
         * The column keeps the field's own spelling, isSubmitJob, and stores a text value.
         */
        public final static Property IsSubmitJob = new Property(1, String.class, "isSubmitJob", false, "isSubmitJob");
    }


    public JobInfoDao(DaoConfig config) {
        super(config);
    }
    
    public JobInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_INFO\" (" + //
                "\"JOB_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jobId
                "\"isSubmitJob\" TEXT);"); // 1: isSubmitJob
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, JobInfo entity) {
        // Bindings are reset first because null fields are skipped; otherwise a reused statement
        // would carry over the previous entity's values.
        stmt.clearBindings();
 
        String jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindString(1, jobId);
        }
 
        String isSubmitJob = entity.getIsSubmitJob();
        if (isSubmitJob != null) {
            stmt.bindString(2, isSubmitJob);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, JobInfo entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, and the two must
        // stay identical.
        stmt.clearBindings();
 
        String jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindString(1, jobId);
        }
 
        String isSubmitJob = entity.getIsSubmitJob();
        if (isSubmitJob != null) {
            stmt.bindString(2, isSubmitJob);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobInfo readEntity(Cursor cursor, int offset) {
        // offset marks this entity's first column in the row: with offset 2, jobId comes from
        // column 2 and isSubmitJob from column 3.
        JobInfo entity = new JobInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // isSubmitJob
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobInfo entity, int offset) {
        entity.setJobId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsSubmitJob(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(JobInfo entity, long rowId) {
        // The SQLite rowId is ignored; the key is the jobId the entity already holds, returned
        // unchanged.
        return entity.getJobId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JobInfo entity) {
        if(entity != null) {
            return entity.getJobId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JobInfo entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getJobId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
