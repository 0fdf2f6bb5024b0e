/*
 * Creates and upgrades the app's greenDAO database. The open helpers create every table on a new
 * database through createAllTables, and DevOpenHelper handles an upgrade by dropping all tables
 * and creating them again, which discards stored rows. The constructor registers each DAO class,
 * so newSession can hand a DaoSession the per-DAO configurations. A new DAO has to be added to
 * createAllTables, dropAllTables and the constructor, and SCHEMA_VERSION has to rise before
 * existing databases get its table.
 */
package com.ralsato.smartbook.DB.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; Android calls onUpgrade when a stored
     * database has a lower number, for example a version 19 file opened with 20.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table. With ifNotExists false, a table that already exists
        // makes execSQL throw, and the tables after it are not created.
        AnswerInfoDao.createTable(db, ifNotExists);
        BookCoursewareLocalDao.createTable(db, ifNotExists);
        BookInfoDao.createTable(db, ifNotExists);
        BookNoteNameInfoDao.createTable(db, ifNotExists);
        BookOutlineInfoDao.createTable(db, ifNotExists);
        BookPageInfoDao.createTable(db, ifNotExists);
        BookSearchHistoryInfoDao.createTable(db, ifNotExists);
        CoursewareInfoDao.createTable(db, ifNotExists);
        JobInfoDao.createTable(db, ifNotExists);
        MicroClassInfoDao.createTable(db, ifNotExists);
        OffLineDotInfoDao.createTable(db, ifNotExists);
        PdfFileInfoDao.createTable(db, ifNotExists);
        RecordBeanDao.createTable(db, ifNotExists);
        SearchHistoryInfoDao.createTable(db, ifNotExists);
        SpecialAreaInfoDao.createTable(db, ifNotExists);
        BookStatusDao.createTable(db, ifNotExists);
        FavouriteInfoBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // onUpgrade passes ifExists true, so a table missing from the old schema does not stop the
        // remaining drops.
        AnswerInfoDao.dropTable(db, ifExists);
        BookCoursewareLocalDao.dropTable(db, ifExists);
        BookInfoDao.dropTable(db, ifExists);
        BookNoteNameInfoDao.dropTable(db, ifExists);
        BookOutlineInfoDao.dropTable(db, ifExists);
        BookPageInfoDao.dropTable(db, ifExists);
        BookSearchHistoryInfoDao.dropTable(db, ifExists);
        CoursewareInfoDao.dropTable(db, ifExists);
        JobInfoDao.dropTable(db, ifExists);
        MicroClassInfoDao.dropTable(db, ifExists);
        OffLineDotInfoDao.dropTable(db, ifExists);
        PdfFileInfoDao.dropTable(db, ifExists);
        RecordBeanDao.dropTable(db, ifExists);
        SearchHistoryInfoDao.dropTable(db, ifExists);
        SpecialAreaInfoDao.dropTable(db, ifExists);
        BookStatusDao.dropTable(db, ifExists);
        FavouriteInfoBeanDao.dropTable(db, ifExists);
    }

    /** Opens a writable database through a DevOpenHelper and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed, so a
        // raised version here wipes all stored data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Ties the database file to SCHEMA_VERSION and creates all tables on first open; subclasses
     * decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough because onCreate runs only on a newly created database.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // The drop must come first, because onCreate calls createAllTables with ifNotExists
            // false and would fail on tables still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering a DAO class builds its entry in daoConfigMap, which newSession passes to
     * DaoSession; a DAO left out here gets no config in the session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnswerInfoDao.class);
        registerDaoClass(BookCoursewareLocalDao.class);
        registerDaoClass(BookInfoDao.class);
        registerDaoClass(BookNoteNameInfoDao.class);
        registerDaoClass(BookOutlineInfoDao.class);
        registerDaoClass(BookPageInfoDao.class);
        registerDaoClass(BookSearchHistoryInfoDao.class);
        registerDaoClass(CoursewareInfoDao.class);
        registerDaoClass(JobInfoDao.class);
        registerDaoClass(MicroClassInfoDao.class);
        registerDaoClass(OffLineDotInfoDao.class);
        registerDaoClass(PdfFileInfoDao.class);
        registerDaoClass(RecordBeanDao.class);
        registerDaoClass(SearchHistoryInfoDao.class);
        registerDaoClass(SpecialAreaInfoDao.class);
        registerDaoClass(BookStatusDao.class);
        registerDaoClass(FavouriteInfoBeanDao.class);
    }
    
    /**
     * Session scope makes a session return the same object for a key it has already loaded.
     */
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session. Use newSession(IdentityScopeType) to pick another type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None so that every
     * load builds a fresh object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
