package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.SearchHistoryInfoDao;
import com.ralsato.smartbook.bean.SearchHistoryInfo;

import java.util.List;

import unnamed.ll0;
import unnamed.nl0;

public class SearchHistoryOP {

    public static final String TAG = "SearchHistoryOP";
    //添加或更新
    public static void addOrUpdate(SearchHistoryInfo info) {
        // insertOrReplace returns the row id of the row it inserted or replaced.
        long ret=DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().insertOrReplace(info);
        String msg = "addOrUpdate ret=" + ret;
    }

    public static void deleteAll(){
        DatabaseUtils.getDaoInstance().getBookSearchHistoryInfoDao().deleteAll();
    }

    public static void deleteAllByUserId(String userId, int searchType){
        nl0<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();
        queryBuilder.a( SearchHistoryInfoDao.Properties.UserId.a(userId),
                SearchHistoryInfoDao.Properties.SearchType.a(searchType));
        queryBuilder.b().b();

    }

    /**
     * Deletes only after a lookup finds a row, so an unknown id does nothing and raises no error.
     * The key deleted is read from the found row.
     */
    public static void deleteById(long id) {
        nl0<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.a(SearchHistoryInfoDao.Properties.HistoryId.a(id));
        SearchHistoryInfo searchHistoryInfo = queryBuilder.a().e();
        if (searchHistoryInfo != null)
            DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().deleteByKey(searchHistoryInfo.getHistoryId());
    }


    public static void insert(SearchHistoryInfo searchHistoryInfo) {
        // Unlike addOrUpdate, this is a plain insert. A row whose key already exists is not
        // replaced, and SQLite rejects the duplicate key.
        DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .insert(searchHistoryInfo);
    }

    public static List<SearchHistoryInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .loadAll();
    }

    public static ll0<SearchHistoryInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder()
                .f();
    }

    /**
     * count is passed to the builder unchanged. Zero or negative values are not checked here.
     */
    public static List<SearchHistoryInfo> queryAllWithTimestamp(String userId, int searchType, int count) {


        nl0<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.a( SearchHistoryInfoDao.Properties.UserId.a(userId),
                SearchHistoryInfoDao.Properties.SearchType.a(searchType));
        queryBuilder.b(SearchHistoryInfoDao.Properties.UpdateTime);
        queryBuilder.a(count);
        return queryBuilder.e();

    }

    public static long queryCount(){
        // Counts every stored history row, across all users and search types.
        return DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().count();
    }


    /**
     * keyWord is used exactly as given; nothing here trims it or changes its case.
     */
    public static SearchHistoryInfo queryWithKeyword(String userId, int searchType, String keyWord) {
        nl0<SearchHistoryInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao()
                .queryBuilder();

        queryBuilder.a(SearchHistoryInfoDao.Properties.UserId.a(userId),
                SearchHistoryInfoDao.Properties.KeyWord.a(keyWord),
                SearchHistoryInfoDao.Properties.SearchType.a(searchType)
                );
        return queryBuilder.g();
    }





    /**
     * The isClosed check makes repeated calls on the same lazy list harmless. A null list throws
     * NullPointerException.
     */
    public static void closeLazeList(ll0 lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }



//更新...
    public static void updateWithId(SearchHistoryInfo info) {
        // The row is found through the key on info, so info must already be stored.
        DatabaseUtils.getDaoInstance().getSearchHistoryInfoDao().update(info);
    }

}
