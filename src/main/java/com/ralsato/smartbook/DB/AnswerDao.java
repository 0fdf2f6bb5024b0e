/*
 * Static helpers over the greenDAO AnswerInfo table, reached through
 * DatabaseUtils.getDaoInstance(). Batch save and batch delete wrap their per-row calls in one
 * session transaction, so a list's rows are committed or rolled back together. Rows are looked up
 * by BookId together with JobId, or by JobId alone, and inserts replace any row that has the same
 * key.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.AnswerInfoDao;
import com.ralsato.smartbook.bean.AnswerInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class AnswerDao {


    /**
     * Runs insertAnswerInfo for each element inside runInTx; if one insert throws, the transaction
     * rolls back the rows already written from this list.
     */
    public static void setSQLiteData(final List<AnswerInfo> list){
        DatabaseUtils.getDaoInstance().getAnswerInfoDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(AnswerInfo bean : list){
                    insertAnswerInfo(bean);
                }
            }
        });
    }

    /**
     * The answerId argument is compared with the JobId column, and both conditions must match;
     * when nothing matches, the result is an empty list.
     */
    public static List<AnswerInfo> queryAnswerInfo(String bookId , String answerId) {
        QueryBuilder<AnswerInfo> queryBuilder = DatabaseUtils.getDaoInstance().getAnswerInfoDao().queryBuilder();
        queryBuilder.where(AnswerInfoDao.Properties.BookId.eq(bookId),
                AnswerInfoDao.Properties.JobId.eq(answerId));
        return queryBuilder.list();
    }

    public static List<AnswerInfo> queryAll() {
        return DatabaseUtils.getDaoInstance().getAnswerInfoDao().loadAll();
    }

    /**
     * A LazyList keeps its database cursor open until it is closed, so callers hand it to
     * closeLazeList when done.
     */
    public static LazyList<AnswerInfo> queryAllLazy() {
        return DatabaseUtils.getDaoInstance().getAnswerInfoDao().queryBuilder().listLazy();
    }

    /**
     * Checks isClosed first, so a second call on the same list does nothing.
     */
    public static void closeLazeList(LazyList lazy){
        if(!lazy.isClosed()){
            lazy.close();
        }
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of adding a second one.
     */
    public static void insertAnswerInfo(AnswerInfo answerInfo) {
        DatabaseUtils.getDaoInstance().insertOrReplace(answerInfo);

    }

    /**
     * update matches the row by its key, so the entity must already have the key of a stored row.
     */
    public static void updateAnswerInfo(AnswerInfo answerInfo) {
        DatabaseUtils.getDaoInstance().update(answerInfo);
    }

    public static void deleteAnswerInfo(String  jobId){
        QueryBuilder<AnswerInfo> queryBuilder = DatabaseUtils.getDaoInstance().getAnswerInfoDao().queryBuilder();
        // The jobId parameter is matched against JobId. Every matching row is deleted; nothing
        // happens when no row matches.
        queryBuilder.where(AnswerInfoDao.Properties.JobId.eq(jobId));

        List<AnswerInfo> answerInfos = queryBuilder.list();
        if (!answerInfos.isEmpty()){
            DatabaseUtils.getDaoInstance().getAnswerInfoDao().deleteInTx(answerInfos);
        }

    }

    /**
     * All deletions run in one transaction. If entries share a jobId, each one runs its own query,
     * and later queries find nothing left to delete.
     */
    public static void deleteDotFromSQLite(final List<AnswerInfo>list){
        DatabaseUtils.getDaoInstance().getAnswerInfoDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Each entry's jobId goes through deleteAnswerInfo, which matches it against
                // JobId.
                for (AnswerInfo answerInfo:list)
                {
                    deleteAnswerInfo(answerInfo.getJobId());
                }
            }
        });
    }

}
