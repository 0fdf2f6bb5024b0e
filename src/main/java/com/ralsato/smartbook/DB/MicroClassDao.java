/*
 * Keeps micro class video records and finds them by id, by the upload tag stored in VideoFileName,
 * or per user with newest IssueTime first. updateMicroClassInfoByTag reads a record by tag, sets
 * its upload status and writes it back, reporting whether a record was found. Lazy lists keep a
 * cursor open until closeLazeList.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.MicroClassInfoDao.Properties;
import com.ralsato.smartbook.bean.MicroClassInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MicroClassDao {
    public final static String TAG = "UPLOAD-MicroClassDao";

    public static void insertMicroClass(MicroClassInfo microClassInfo) {
        DatabaseUtils.getDaoInstance().getMicroClassInfoDao().insertOrReplace(microClassInfo);
    }

    public static void updateCourseInfo(MicroClassInfo microClassInfo) {
        // The session's generic update picks the DAO from the entity class and writes by key.
        DatabaseUtils.getDaoInstance().update(microClassInfo);
    }

    // VideoFileName 中存储的是上传tag，按tag查询
    public static MicroClassInfo queryMicroClassInfoByTag(String videofilename) {
        MicroClassInfo microClassInfo = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        qb.where(Properties.VideoFileName.eq(videofilename));
        // unique() yields null when no row has this tag and throws if several rows carry the same
        // tag.
        microClassInfo = (MicroClassInfo) qb.unique();
        return microClassInfo;
    }

    public static MicroClassInfo queryMicroClassInfoById(String videofilename) {
        MicroClassInfo microClassInfo = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        // Despite the parameter name, the value is compared with the Id column.
        qb.where(Properties.Id.eq(videofilename));
        microClassInfo = (MicroClassInfo) qb.unique();
        return microClassInfo;
    }

    /// 更新小视频数据库信息
    /**
     * @param uploadTag 上传标签VideoFileName
     * @param upLoad    上传状态
     * @return true 更新数据成功 else 更新数据数据库失败
     */
    public static boolean updateMicroClassInfoByTag(String uploadTag, long upLoad) {
        QueryBuilder queryBuilder = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        MicroClassInfo microClassInfo = null;
        Query query = null;
        // build() turns the builder into a reusable Query; unique() on it behaves like unique() on
        // the builder.
        query = queryBuilder.where(Properties.VideoFileName.eq(uploadTag)).build();
        microClassInfo = (MicroClassInfo) query.unique();

        // A tag with no record returns false without writing anything; otherwise only the upload
        // status changes before the whole entity is written back by key.
        if (null != microClassInfo) {
            microClassInfo.setUploadNewStatus(upLoad);
            DatabaseUtils.getDaoInstance().getMicroClassInfoDao().update(microClassInfo);
            return true;
        }
        return false;
    }

    public static LazyList<MicroClassInfo> queryAllLazyByUid(String uid) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        qb.where(Properties.Uid.eq(uid));
        // Returns one user's rows, newest IssueTime first; the list holds an open cursor.
        qb.orderDesc(Properties.IssueTime);
        LazyList<MicroClassInfo> list = qb.listLazy();
        return list;
    }

    public static LazyList<MicroClassInfo> queryAllLazyByOrder() {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        // Same ordering as queryAllLazyByUid but over every user's rows.
        qb.orderDesc(Properties.IssueTime);
        LazyList<MicroClassInfo> list = qb.listLazy();
        return list;
    }

    public static List<MicroClassInfo> queryAll() {
        List<MicroClassInfo> microClassList = null;
        microClassList = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().loadAll();
        return microClassList;
    }

    public static LazyList<MicroClassInfo> queryAllLazy() {
        LazyList<MicroClassInfo> list = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        list = qb.listLazy();
        return list;
    }

    public static void deleteMicroClassInfo(long id) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getMicroClassInfoDao().queryBuilder();
        qb.where(Properties.Id.eq(id));
        // An id with no row is ignored; a match is deleted by the key it carries.
        MicroClassInfo microClassInfo = (MicroClassInfo) qb.build().unique();
        if (null != microClassInfo) {
            DatabaseUtils.getDaoInstance().getMicroClassInfoDao().deleteByKey(microClassInfo.getId());
        }
    }

    public static void closeLazeList(LazyList lazyList) {
        // Skipping an already closed list makes repeated calls harmless.
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }
}
