/*
 * Opens the database and, when the schema version increases, hands the upgrade to MigrationHelper
 * instead of greenDAO's drop-and-recreate default. MigrationHelper is given two callbacks that
 * drop and create all tables through DaoMaster, plus the DAO classes whose tables it is to
 * migrate.
 */
package com.ralsato.smartbook.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralsato.smartbook.DB.greendao.BookInfoDao;
import com.ralsato.smartbook.DB.greendao.BookStatusDao;
import com.ralsato.smartbook.DB.greendao.DaoMaster;
import com.ralsato.smartbook.DB.greendao.FavouriteInfoBeanDao;
import com.ralsato.smartbook.DB.greendao.JobInfoDao;
import com.ralsato.smartbook.DB.greendao.MicroClassInfoDao;
import com.ralsato.smartbook.DB.greendao.RecordBeanDao;

import org.greenrobot.greendao.database.Database;
import unnamed.MigrationHelper;

/**
 * 自定义的OpenHelper类，负责添加了升级业务逻辑
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener lets the migration create and drop tables with greenDAO's generated schema
        // code; the six DAO classes after it are the tables named for migration.
        MigrationHelper.migrate(db, new MigrationHelper.TableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, RecordBeanDao.class, MicroClassInfoDao.class,
        BookStatusDao.class,BookInfoDao.class, FavouriteInfoBeanDao.class, JobInfoDao.class);


    }

}
