/*
 * Holds the single greenDAO session that every DAO class here reaches through getDaoInstance. One
 * of the two setup methods must run first; until then the session is null, and calling either
 * again replaces it.
 */
package com.ralsato.smartbook.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralsato.smartbook.DB.greendao.DaoMaster;
import com.ralsato.smartbook.DB.greendao.DaoSession;

/**
 * 数据库工具类
 */

public class DatabaseUtils {
    public static final String TAG = "DatabaseUtils";
    public static DaoSession mDaoSession;

    /**
     * 调用这个方法前，先调用setupDatabase()
     */
    public static DaoSession getDaoInstance() {
        return mDaoSession;
    }

    public static void setupDatabase(Context context, String dbName) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored data is lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    public static void setupDatabaseSupportUpgrade(Context context, String dbName) {
        // This helper migrates tables on upgrade instead of dropping them.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();

    }
}
