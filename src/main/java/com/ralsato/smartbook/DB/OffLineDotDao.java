/*
 * Stores offline dot records and reads them back per book and page, falling back to the same page
 * in book 12. Batch insert and batch delete each run inside one session transaction, calling the
 * single-record methods for every list item. Lazy lists hold a cursor open until closeLazeList.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.OffLineDotInfoDao;
import com.ralsato.smartbook.bean.OffLineDotInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class OffLineDotDao {
    public static void insertOffLineDotInfo(OffLineDotInfo offLineDotInfo) {
        // insertOrReplace overwrites a record with the same key instead of failing, so storing the
        // same dots again does not duplicate them.
        DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().insertOrReplace(offLineDotInfo);
    }

    public static List<OffLineDotInfo> queryAll() {
        List<OffLineDotInfo> infoList = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao()
                .loadAll();
        return infoList;
    }

    public static LazyList<OffLineDotInfo> queryAllLazy() {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().queryBuilder();
        LazyList<OffLineDotInfo> list = qb.listLazy();
        return list;
    }

    /**
     * @param lazyList 一旦获取了所有数据，就要关闭 Cursor。这里单独提供了相应的方法
     */
    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static void deleteOffLineDotInfo(long id) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().queryBuilder();
        qb.where(OffLineDotInfoDao.Properties.Id.eq(id));
        // An id with no row is skipped; a match is removed by its own key.
        OffLineDotInfo ohli = (OffLineDotInfo) qb.build().unique();
        if (null != ohli) {
            DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().deleteByKey(ohli.getId());
        }
    }

    public static void updateOffLineDotInfo(OffLineDotInfo offLineDotInfo) {
        // Updates the row with this entity's key; it does not insert a missing one.
        DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().update(offLineDotInfo);
    }

    public static List<OffLineDotInfo> queryOffLineDotInfoById(int bookId, int pageId) {
        QueryBuilder queryBuilder = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().queryBuilder();
        List<OffLineDotInfo> offline_list = null;

        // Both conditions must hold; an empty list, not null, comes back when nothing matches.
        queryBuilder.where(OffLineDotInfoDao.Properties.BookID.eq(bookId), OffLineDotInfoDao.Properties.PageID.eq(pageId));
        offline_list = queryBuilder.list();

        return offline_list;
    }

    public static List<OffLineDotInfo> queryYingheOffLineDotInfoById(int bookId, int pageId) {
        QueryBuilder queryBuilder = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao()
                .queryBuilder();
        queryBuilder.where(OffLineDotInfoDao.Properties.BookID.eq(bookId),
                OffLineDotInfoDao.Properties.PageID.eq(pageId));
        List<OffLineDotInfo> offline_list = queryBuilder.list();

        // 若没有记录，则改查图书12中同一页的点
        if (offline_list.size() == 0){
            // Example: book 7, page 3 with no dots reruns the query as book 12, page 3; a fresh
            // builder is needed because where() on the old one would add to its earlier
            // conditions.
            queryBuilder = DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().queryBuilder();
            queryBuilder.where(OffLineDotInfoDao.Properties.BookID.eq(12),
                    OffLineDotInfoDao.Properties.PageID.eq(pageId));
            offline_list = queryBuilder.list();
        }

        return offline_list;
    }

    public static void setSQLiteData(final List<OffLineDotInfo> list) {
        // runInTx commits all inserts together and rolls all of them back if any one throws.
        DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (OffLineDotInfo onlineBookHistoryLogInfo : list) {
                    insertOffLineDotInfo(onlineBookHistoryLogInfo);
                }
            }
        });
    }

    public static void deleteDotFromSQLite(final List<OffLineDotInfo> list) {
        // Each item costs a lookup plus a delete, all in one transaction, so a failure leaves
        // every dot in place.
        DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (OffLineDotInfo onlineBookHistoryLogInfo : list) {
                    deleteOffLineDotInfo(onlineBookHistoryLogInfo.getId());
                }
            }
        });
    }
}
