/*
 * Static helpers over the greenDAO PdfFileInfo table. Each call fetches the DAO from
 * DatabaseUtils.getDaoInstance() instead of keeping state. Writes go through insertOrReplace,
 * update or deleteByKey. Reads come back either as fully loaded lists or as LazyList results
 * filtered by Uid, MyBookId or PdfId, with the filtered lists sorted newest CreateTime first. A
 * LazyList keeps its database cursor open until it is closed, so a caller that gets one here is
 * expected to pass it to closeLazeList when done.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.PdfFileInfoDao;
import com.ralsato.smartbook.bean.PdfFileInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class PdfFileDao {

    /**
     * Checks isClosed first, so a list that is already closed is not closed again.
     */
    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static void deleteData(long id) {
        QueryBuilder<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        queryBuilder.where(PdfFileInfoDao.Properties.PdfId.eq(id));
        // unique() gives null when no row has this PdfId and throws if more than one does;
        // otherwise the matched row's PdfId is passed to deleteByKey.
        PdfFileInfo pdfFileInfo = queryBuilder.build().unique();
        if (pdfFileInfo != null)
            DatabaseUtils.getDaoInstance().getPdfFileInfoDao().deleteByKey(pdfFileInfo.getPdfId());
    }

    public static void insertData(PdfFileInfo pdfFileInfo) {
        // insertOrReplace overwrites an existing row with the same key instead of failing on the
        // duplicate.
        DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .insertOrReplace(pdfFileInfo);
    }

    public static List<PdfFileInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .loadAll();
    }

    public static LazyList<PdfFileInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder()
                .listLazy();
    }

    public static LazyList<PdfFileInfo> queryAllLazyByUid(String uid) {
        QueryBuilder<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        queryBuilder.where(PdfFileInfoDao.Properties.Uid.eq(uid));
        queryBuilder.orderDesc(PdfFileInfoDao.Properties.CreateTime);

        return queryBuilder.listLazy();
    }

    public static LazyList<PdfFileInfo> queryAllLazyByUid(String uid, String bookId) {
        QueryBuilder<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        // Both conditions are ANDed, so only rows owned by uid that also belong to that MyBookId
        // come back.
        queryBuilder.where(PdfFileInfoDao.Properties.Uid.eq(uid), PdfFileInfoDao.Properties.MyBookId.eq(bookId));
        queryBuilder.orderDesc(PdfFileInfoDao.Properties.CreateTime);

        return queryBuilder.listLazy();
    }

    public static LazyList<PdfFileInfo> queryAllLazyByOrder() {
        QueryBuilder<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();
        queryBuilder.orderDesc(PdfFileInfoDao.Properties.CreateTime);
        return queryBuilder.listLazy();
    }


    public static PdfFileInfo queryDataById(String pdfId) {
        QueryBuilder<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();
        queryBuilder.where(PdfFileInfoDao.Properties.PdfId.eq(pdfId));

        // Returns null when no row matches and throws when several share the same PdfId.
        return queryBuilder.unique();
    }

    public static void updateData(PdfFileInfo fileInfo) {
        // update locates the row by the entity's primary key, so fileInfo must already carry its
        // key.
        DatabaseUtils.getDaoInstance().getPdfFileInfoDao().update(fileInfo);
    }


}
