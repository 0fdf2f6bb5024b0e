/*
 * Static helpers over the greenDAO SpecialAreaInfo table, fetching the DAO from
 * DatabaseUtils.getDaoInstance() on every call. Deletion looks rows up by Sectionid, while
 * querySpecialAreaInfoByPageId matches its pageId argument against SpecialAreaId. queryAllLazy
 * returns a LazyList that must be passed to closeLazeList to release its cursor.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.SpecialAreaInfoDao;
import com.ralsato.smartbook.bean.SpecialAreaInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class SpecialAreaIDao {

    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static void deleteSpecialAreaInfoInfo(long id) {
        QueryBuilder<SpecialAreaInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder();

        queryBuilder.where(SpecialAreaInfoDao.Properties.Sectionid.eq(id));
        // unique() returns null when no Sectionid matches, which leaves the table unchanged, and
        // throws when several rows match.
        SpecialAreaInfo bookPageInfo = queryBuilder.build().unique();
        if (bookPageInfo != null)
            DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao().deleteByKey(bookPageInfo.getSectionid());
    }

    public static void insertSpecialAreaInfo(SpecialAreaInfo pdfFileInfo) {
        // Replaces any stored row that has the same key.
        DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .insertOrReplace(pdfFileInfo);
    }

    public static List<SpecialAreaInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .loadAll();
    }

    public static LazyList<SpecialAreaInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder()
                .listLazy();
    }

    public static List<SpecialAreaInfo> querySpecialAreaInfoByPageId(String pageId) {
        QueryBuilder<SpecialAreaInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder();

        queryBuilder.where(SpecialAreaInfoDao.Properties.SpecialAreaId.eq(pageId));

        // Returns an empty list, not null, when nothing matches.
        return queryBuilder.list();
    }


    public static void updateBookPageInfo(SpecialAreaInfo info) {
        // update finds the row by primary key, so info must carry its key.
        DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao().update(info);
    }
}
