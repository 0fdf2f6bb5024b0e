package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.SpecialAreaInfoDao;
import com.ralsato.smartbook.bean.SpecialAreaInfo;

import java.util.List;

import unnamed.ll0;
import unnamed.nl0;

public class SpecialAreaIDao {

    /**
     * The isClosed check makes repeated calls harmless. A null list throws NullPointerException.
     */
    public static void closeLazeList(ll0 lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    /**
     * Looks the row up by Sectionid and deletes it only when found, so an unknown id does nothing.
     * The key deleted comes from the found row.
     */
    public static void deleteSpecialAreaInfoInfo(long id) {
        nl0<SpecialAreaInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder();

        queryBuilder.a(SpecialAreaInfoDao.Properties.Sectionid.a(id));
        SpecialAreaInfo bookPageInfo = queryBuilder.a().e();
        if (bookPageInfo != null)
            DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao().deleteByKey(bookPageInfo.getSectionid());
    }

    public static void insertSpecialAreaInfo(SpecialAreaInfo pdfFileInfo) {
        // A row with the same key is overwritten rather than rejected.
        DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .insertOrReplace(pdfFileInfo);
    }

    public static List<SpecialAreaInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .loadAll();
    }

    public static ll0<SpecialAreaInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder()
                .f();
    }

    /**
     * Returns a plain List, so there is nothing to close afterwards.
     */
    public static List<SpecialAreaInfo> querySpecialAreaInfoByPageId(String pageId) {
        nl0<SpecialAreaInfo> queryBuilder = DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao()
                .queryBuilder();

        queryBuilder.a(SpecialAreaInfoDao.Properties.SpecialAreaId.a(pageId));

        return queryBuilder.e();
    }


    public static void updateBookPageInfo(SpecialAreaInfo info) {
        // The row is found through the key on info, so info must already be stored.
        DatabaseUtils.getDaoInstance().getSpecialAreaInfoDao().update(info);
    }
}
