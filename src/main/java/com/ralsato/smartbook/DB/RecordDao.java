/*
 * Static query and write helpers for the greenDAO RecordBean table, obtaining the DAO from
 * DatabaseUtils.getDaoInstance() on each call. The filtered reads return eagerly loaded lists
 * sorted by CreateTime descending, so index 0 is the newest record. queryAllLazy is the only
 * method that hands back a LazyList, and its cursor stays open until closeLazeList is called on
 * it.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.RecordBeanDao;
import com.ralsato.smartbook.bean.RecordBean;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 存储用户操作记录
 */

public class RecordDao {

    /**
     * Skips close when the list is already closed, so a second call on the same list does nothing.
     */
    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static void deleteRecordInfo(long id) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();

        queryBuilder.where(RecordBeanDao.Properties.RecordId.eq(id));
        // unique() returns null when no RecordId matches, and then nothing is deleted; more than
        // one match makes unique() throw.
        RecordBean recordBean = queryBuilder.build().unique();
        if (recordBean != null)
            DatabaseUtils.getDaoInstance().getRecordBeanDao().deleteByKey(recordBean.getRecordId());
    }

    public static void insertRecord(RecordBean recordBean) {
        // A record whose key already exists replaces the stored row.
        DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .insertOrReplace(recordBean);
    }

    public static List<RecordBean> queryAll() {
        return DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .loadAll();
    }

    /**
     * Entities are loaded only when accessed, so the list must stay open while it is read.
     */
    public static LazyList<RecordBean> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder()
                .listLazy();
    }

    public static List<RecordBean> queryRecordByBookId(String bookId) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();

        queryBuilder.where(RecordBeanDao.Properties.BookId.eq(bookId));
        queryBuilder.orderDesc(RecordBeanDao.Properties.CreateTime);

        return queryBuilder.list();
    }

    public static List<RecordBean> queryRecordByBookIdAndPageId(String uid, String bookId, String pageId) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();

        // The three conditions are ANDed: book, user and page must all match.
        queryBuilder.where(RecordBeanDao.Properties.BookId.eq(bookId),
                RecordBeanDao.Properties.UserId.eq(uid),
                RecordBeanDao.Properties.PageId.eq(pageId));

        queryBuilder.orderDesc(RecordBeanDao.Properties.CreateTime);

        return queryBuilder.list();
    }

    public static RecordBean queryRecordById(String recordId) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();

        queryBuilder.where(RecordBeanDao.Properties.RecordId.eq(recordId));

        // Null when no record has this id; throws when several do.
        return queryBuilder.unique();
    }


    public static void updateReCord(RecordBean recordBean){
        // update finds the row by the bean's primary key, so the bean needs its key set.
        DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .update(recordBean);
    }

    public static List<RecordBean> queryRecordByMyBookId(String uid, String bookId) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();
        // Filters on MyBookId, not on BookId as queryRecordByBookId does.
        queryBuilder.where(RecordBeanDao.Properties.UserId.eq(uid),
                RecordBeanDao.Properties.MyBookId.eq(bookId));
        queryBuilder.orderDesc(RecordBeanDao.Properties.CreateTime);

        return queryBuilder.list();
    }
    public static List<RecordBean> queryRecordByMyBookId(String userId) {
        QueryBuilder<RecordBean> queryBuilder = DatabaseUtils.getDaoInstance().getRecordBeanDao()
                .queryBuilder();
        // This overload filters on UserId alone, so it returns all of that user's records, newest
        // first.
        queryBuilder.where(RecordBeanDao.Properties.UserId.eq(userId));
        queryBuilder.orderDesc(RecordBeanDao.Properties.CreateTime);

        return queryBuilder.list();
    }


}
