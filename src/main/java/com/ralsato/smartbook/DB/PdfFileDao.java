package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.PdfFileInfoDao;
import com.ralsato.smartbook.bean.PdfFileInfo;

import java.util.List;

import unnamed.ll0;
import unnamed.nl0;

/**
 * Static helpers for the PdfFileInfo table. Each call fetches the shared DAO from DatabaseUtils,
 * so the class holds no state of its own.
 */
public class PdfFileDao {

    /**
     * Closes a lazy list from the queryAllLazy methods once the caller is done with it. The
     * isClosed check makes a second call on the same list do nothing. A null list throws
     * NullPointerException.
     */
    public static void closeLazeList(ll0 lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static void deleteData(long id) {
        nl0<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        queryBuilder.a(PdfFileInfoDao.Properties.PdfId.a(id));
        PdfFileInfo pdfFileInfo = queryBuilder.a().e();
        // If no row matches, the table is left unchanged and no error is raised. The key that gets
        // deleted is read from the found row, not taken from the argument.
        if (pdfFileInfo != null)
            DatabaseUtils.getDaoInstance().getPdfFileInfoDao().deleteByKey(pdfFileInfo.getPdfId());
    }

    public static void insertData(PdfFileInfo pdfFileInfo) {
        // A row with the same key is overwritten rather than rejected, so this also serves to
        // re-save an edited entry.
        DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .insertOrReplace(pdfFileInfo);
    }

    public static List<PdfFileInfo> queryAll() {
        // Reads every row into a single list at once.
        return DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .loadAll();
    }

    public static ll0<PdfFileInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder()
                .f();
    }

    public static ll0<PdfFileInfo> queryAllLazyByUid(String uid) {
        nl0<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        queryBuilder.a(PdfFileInfoDao.Properties.Uid.a(uid));
        queryBuilder.b(PdfFileInfoDao.Properties.CreateTime);

        return queryBuilder.f();
    }

    public static ll0<PdfFileInfo> queryAllLazyByUid(String uid, String bookId) {
        nl0<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();

        queryBuilder.a(PdfFileInfoDao.Properties.Uid.a(uid), PdfFileInfoDao.Properties.MyBookId.a(bookId));
        queryBuilder.b(PdfFileInfoDao.Properties.CreateTime);

        return queryBuilder.f();
    }

    public static ll0<PdfFileInfo> queryAllLazyByOrder() {
        nl0<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();
        queryBuilder.b(PdfFileInfoDao.Properties.CreateTime);
        return queryBuilder.f();
    }


    public static PdfFileInfo queryDataById(String pdfId) {
        nl0<PdfFileInfo> queryBuilder = DatabaseUtils.getDaoInstance().getPdfFileInfoDao()
                .queryBuilder();
        queryBuilder.a(PdfFileInfoDao.Properties.PdfId.a(pdfId));

        return queryBuilder.g();
    }

    public static void updateData(PdfFileInfo fileInfo) {
        // The row is found through the key on fileInfo, so fileInfo must carry the key of a stored
        // row.
        DatabaseUtils.getDaoInstance().getPdfFileInfoDao().update(fileInfo);
    }


}
