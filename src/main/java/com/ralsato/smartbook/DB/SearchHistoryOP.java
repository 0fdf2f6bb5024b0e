/*
 * Static helpers that store search history entries per user and per integer search type in the
 * greenDAO SearchHistoryInfo table, taking the DAO from DatabaseUtils.getDaoInstance() each time.
 * queryWithKeyword finds the single entry for a user, type and keyword. queryAllWithTimestamp
 * returns that user's entries of one type, latest UpdateTime first and capped at count. Entries
 * are written through addOrUpdate, insert or updateWithId, and deleteAllByUserId clears one user's
 * history for one type.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.SearchHistoryInfoDao;
import com.ralsato.smartbook.bean.SearchHistoryInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class SearchHistoryOP {

    public static final String TAG = "SearchHistoryOP";
    //添加或更新
    public static void addOrUpdate(SearchHistoryInfo info) {
        // insertOrReplace returns the row id of the written row; an entry with an existing key
        // overwrites the old one.
        long ret=DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().insertOrReplace(info);
        String msg = "addOrUpdate ret=" + ret;
    }

    public static void deleteAll(){
        DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().deleteAll();
    }

    public static void deleteAllByUserId(String userId, int searchType){
        QueryBuilder<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();
        queryBuilder.where( SearchHistoryInfoDao.Properties.UserId.eq(userId),
                SearchHistoryInfoDao.Properties.SearchType.eq(searchType));
        // Runs a single SQL delete; entities already loaded stay in the DAO's identity scope and
        // are not detached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

    }

    public static void deleteById(long id) {
        QueryBuilder<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.where(SearchHistoryInfoDao.Properties.HistoryId.eq(id));
        // unique() yields null when no HistoryId matches, so nothing is deleted, and throws when
        // several match.
        SearchHistoryInfo searchHistoryInfo = queryBuilder.build().unique();
        if (searchHistoryInfo != null)
            DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().deleteByKey(searchHistoryInfo.getHistoryId());
    }


    public static void insert(SearchHistoryInfo searchHistoryInfo) {
        // Unlike addOrUpdate, a plain insert fails with a constraint error when the key already
        // exists.
        DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .insert(searchHistoryInfo);
    }

    public static List<SearchHistoryInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .loadAll();
    }

    public static LazyList<SearchHistoryInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder()
                .listLazy();
    }

    public static List<SearchHistoryInfo> queryAllWithTimestamp(String userId, int searchType, int count) {


        QueryBuilder<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.where( SearchHistoryInfoDao.Properties.UserId.eq(userId),
                SearchHistoryInfoDao.Properties.SearchType.eq(searchType));
        queryBuilder.orderDesc(SearchHistoryInfoDao.Properties.UpdateTime);
        // limit applies after sorting, so a count of 10 returns at most the ten most recently
        // updated entries.
        queryBuilder.limit(count);
        return queryBuilder.list();

    }

    public static long queryCount(){
        // Counts rows across all users and search types.
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().count();
    }


    public static SearchHistoryInfo queryWithKeyword(String userId, int searchType, String keyWord) {
        QueryBuilder<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.where(SearchHistoryInfoDao.Properties.UserId.eq(userId),
                SearchHistoryInfoDao.Properties.KeyWord.eq(keyWord),
                SearchHistoryInfoDao.Properties.SearchType.eq(searchType)
                );
        // Null when this user has no entry for the keyword and type; throws if several rows share
        // the same user, keyword and type.
        return queryBuilder.unique();
    }





    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }



//更新...
    public static void updateWithId(SearchHistoryInfo info) {
        // Matches the row by the entity's primary key, so info must already carry its key.
        DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().update(info);
    }

}
