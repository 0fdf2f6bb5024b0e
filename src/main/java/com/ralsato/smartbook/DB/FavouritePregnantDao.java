/*
 * Keeps saved favourite entries, looked up by FavouriteId or by URL, through the greenDAO session
 * in DatabaseUtils. Lazy lists from queryAllLazy keep a cursor open and are released with
 * closeLazyList.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.FavouriteInfoBeanDao.Properties;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 孕育宝典资料收藏表DAO
 */

public class FavouritePregnantDao {

    public static List<FavouriteInfoBean> queryAll() {
        return DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().loadAll();
    }

    public static LazyList<FavouriteInfoBean> queryAllLazy() {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().queryBuilder();
        LazyList<FavouriteInfoBean> lazyList = qb.listLazy();
        return lazyList;
    }

    public static void closeLazyList(LazyList<FavouriteInfoBean> lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static long insert(FavouriteInfoBean favouriteInfoBean) {
        // Plain insert throws when a row with the same key already exists; it returns the new row
        // id.
        return DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().insert(favouriteInfoBean);
    }

    public static void updateBookInfo(FavouriteInfoBean favouriteInfoBean) {
        // update() changes the row matching the entity's key and does not insert a missing one.
        DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().update(favouriteInfoBean);
    }

    public static FavouriteInfoBean queryById(String id) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().queryBuilder();
        qb.where(Properties.FavouriteId.eq(id));
        FavouriteInfoBean favouriteInfoBean = (FavouriteInfoBean) qb.unique();
        return favouriteInfoBean;
    }

    public static FavouriteInfoBean queryByURL(String bookUrl) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().queryBuilder();
        // unique() returns null when no favourite has this URL and throws when more than one does.
        qb.where(Properties.FavouriteURL.eq(bookUrl));
        FavouriteInfoBean favouriteInfoBean = (FavouriteInfoBean) qb.unique();
        return favouriteInfoBean;
    }

    public static void delete(long favourite) {
        // The row is looked up first so that a non-matching id leaves the table untouched.
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().queryBuilder();
        qb.where(Properties.FavouriteId.eq(favourite));
        FavouriteInfoBean favouriteInfoBean = (FavouriteInfoBean) qb.build().unique();
        if (null != favouriteInfoBean) {
            // Deletion uses the passed value as the primary key, not a key read from the found
            // entity.
            DatabaseUtils.getDaoInstance().getFavouriteInfoBeanDao().deleteByKey(favourite);
        }
    }
}
