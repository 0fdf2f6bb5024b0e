/*
 * Stores job records and finds or removes them by job id. Insert and update go through the
 * session's generic methods, which pick the job DAO from the entity's class, while reads use the
 * job DAO directly.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.JobInfoDao;
import com.ralsato.smartbook.bean.JobInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class JobDao {
    public static void insertJobInfo(JobInfo jobInfo){
        // DaoSession.insertOrReplace routes by entity class, so this is the same as calling it on
        // the job DAO.
        DatabaseUtils.getDaoInstance().insertOrReplace(jobInfo);
    }

    public static void updateJobInfo(JobInfo jobInfo){
        DatabaseUtils.getDaoInstance().update(jobInfo);
    }

    public static List<JobInfo> queryAll() {
        List<JobInfo> jobList = null;
        jobList = DatabaseUtils.getDaoInstance().getJobInfoDao().loadAll();
        return jobList;
    }

    public static LazyList<JobInfo> queryAllLazy() {
        LazyList<JobInfo> list = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getJobInfoDao().queryBuilder();
        list = qb.listLazy();
        return list;
    }

    public static void deleteJobInfo(String jobId) {
        // Deleting an unknown job id does nothing; the found entity's getJobId() supplies the key
        // passed to deleteByKey.
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getJobInfoDao().queryBuilder();
        qb.where(JobInfoDao.Properties.JobId.eq(jobId));
        JobInfo jobInfo = (JobInfo) qb.build().unique();
        if (null != jobInfo) {
            DatabaseUtils.getDaoInstance().getJobInfoDao().deleteByKey(jobInfo.getJobId());
        }
    }

    public static JobInfo queryJobInfoByJobId(String jobId){
        JobInfo jobInfo = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getJobInfoDao().queryBuilder();
        qb.where(JobInfoDao.Properties.JobId.eq(jobId));
        // Returns null when no job has this id; greenDAO's unique() throws if several do.
        jobInfo = (JobInfo)qb.build().unique();
        return jobInfo;
    }

    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }
}
