/*
 * Manages search history records. They are written by insert, insert-or-replace or key-based
 * update, read all at once, lazily, by user and keyword, or as a user's newest entries, and
 * removed by id, by user or all together. Every call goes through the session set up in
 * DatabaseUtils.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.BookSearchHistoryInfoDao.Properties;
import com.ralsato.smartbook.bean.BookSearchHistoryInfo;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookSearchHistoryOP {
    public static final String TAG         = "BookSearchHistoryOP";

    /**
     * 增加或更新（写入两次，第二次替换第一次写入的记录）
     *
     * @param historyInfo
     */
    public static void addOrUpdate(BookSearchHistoryInfo historyInfo) {
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao()
                .insertOrReplace(historyInfo);
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao()
                .insertOrReplace(historyInfo);
    }

    /**
     * 查询全部
     *
     * @return 全部结果。
     */
    public static List<BookSearchHistoryInfo> queryAll() {
        List<BookSearchHistoryInfo> list = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().loadAll();
        return list;
    }

    public static LazyList<BookSearchHistoryInfo> queryAllLazy() {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().queryBuilder();
        // The lazy list holds its cursor open; close it with closeLazeList.
        LazyList<BookSearchHistoryInfo> list = qb.listLazy();
        return list;
    }

    /**
     * @param lazyList 一旦获取了所有数据，就要关闭 Cursor。这里单独提供了相应的方法
     */
    public static void closeLazeList(LazyList lazyList) {
        // The isClosed check lets this run on an already closed list without a second close.
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    /**
     * 按时间倒序查询指定用户的记录
     *
     * @param uid     用户ID
     * @param limit   需要查询几个记录
     * @return 查询的result
     */
    public static List<BookSearchHistoryInfo> queryAllWithTimestamp(String uid, int limit) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().queryBuilder();
        qb.where(Properties.UserId.eq(uid));
        qb.orderDesc(Properties.UpdateTime);
        // Rows are filtered by user, sorted newest UpdateTime first and cut to limit: with 25 rows
        // for a user and limit 10, the 10 most recent come back.
        qb.limit(limit);
        List<BookSearchHistoryInfo> list = qb.list();
        return list;
    }

    /**
     * 更新
     *
     * @param historyInfo
     */
    public static void updateWithId(BookSearchHistoryInfo historyInfo) {
        // update() writes by the entity's key, so historyInfo must already carry the id of a
        // stored row.
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().update(historyInfo);
    }

    /**
     * 删除指定用户的全部记录
     */
    public static void deleteAllByUserId(String uid) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().queryBuilder();
        qb.where(Properties.UserId.eq(uid));
        DeleteQuery bd = qb.buildDelete();
        // Removes the rows in one SQL delete without detaching them from the session's cache, so
        // entities already loaded for this user stay cached.
        bd.executeDeleteWithoutDetachingEntities();

    }

    public static BookSearchHistoryInfo queryWithKeyword(String uid, String keyword) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().queryBuilder();
        qb.where(Properties.UserId.eq(uid), Properties.KeyWord.eq(keyword));
        // unique() gives null when the user has no entry for this keyword and throws if there are
        // several.
        BookSearchHistoryInfo bookSearchHistory = (BookSearchHistoryInfo) qb.unique();
        return bookSearchHistory;
    }

    /**
     * 删除全部
     */
    public static void deleteAll() {
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().deleteAll();
    }

    public static void deleteById(long id){
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().queryBuilder();
        qb.where(Properties.HistoryId.eq(id));
        // An id with no row leaves the table unchanged; only a found row is deleted, by its own
        // key.
        BookSearchHistoryInfo ohli = (BookSearchHistoryInfo)qb.build().unique();
        if (null != ohli) {
            DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().deleteByKey(ohli.getHistoryId());
        }
    }


    public static void insert(BookSearchHistoryInfo historyInfo) {
        // Plain insert fails on a key that already exists, unlike addOrUpdate.
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao()
                .insert(historyInfo);
    }
    
    public static long queryCount(){
        // Counts every row in the table, across all users.
        return DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().count();
    }

}
