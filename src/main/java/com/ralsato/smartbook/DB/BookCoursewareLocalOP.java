/*
 * Static helpers over the greenDAO BookCoursewareLocal table, keyed by row id and grouped by
 * MyBookId and PageIndex. insert adds a row, while addOrUpdate and updateWithId both call
 * insertOrReplace and so behave the same. insertBatch writes a list in one transaction and then
 * reports through OnFinishedCallBack. Deletes go by id or by book and page. Reads return all rows,
 * a lazy cursor, or one book's rows sorted by page.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.BookCoursewareLocalDao;
import com.ralsato.smartbook.bean.BookCoursewareLocal;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookCoursewareLocalOP
{
    public static final String TAG = "BookCoursewareLocalOP";


    public static void addOrUpdate(BookCoursewareLocal info)
    {
        // insertOrReplace, so a row whose key is already stored is overwritten.
        long rowid = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().insertOrReplace(info);
        String msg = "addOrUpdate ret:" + rowid;
    }

    public static void insert(final BookCoursewareLocal input)
    {
        // Uses insert rather than insertOrReplace, so a row whose key is already stored is not
        // overwritten.
        long rowid = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().insert(input);
        String msg = "insert ret:" + rowid;
    }

    public static void updateWithId(final BookCoursewareLocal input)
    {
        // Makes the same call as addOrUpdate, so a row is written whether or not its id is already
        // stored.
        long rowid = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().insertOrReplace(input);
        String msg = "updateWithId ret:" + rowid;
    }

    /**
     * 插入多个对象
     */
    public static void insertBatch(final List<BookCoursewareLocal> list, final OnFinishedCallBack mfinishedcallBack){

        // Each element is written with insertOrReplace inside one transaction. The callback runs
        // inside the transaction body after the loop, always with true; if a write throws, control
        // leaves runInTx before the callback, and insertFinished is not called.
        DatabaseUtils.getDaoInstance().getOffLineDotInfoDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (BookCoursewareLocal dotInfo : list)
                {
                    DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().insertOrReplace(dotInfo);
                }
                if(mfinishedcallBack!=null){
                    mfinishedcallBack.insertFinished(true);
                }

            }
        });

    }
    public interface OnFinishedCallBack{
        /**
         * Called at most once per insertBatch, after every element has been written.
         */
        public void insertFinished(boolean success);

    }


    //根据mybook 和 pageindex 删除本地object
    public static void deleteWithObj(BookCoursewareLocal info)
    {
        // Only the MyBookId and PageIndex of info are used. Each matching row is deleted one at a
        // time by its id, so every row for that book and page is removed, not just one.
        QueryBuilder<BookCoursewareLocal> queryBuilder = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().queryBuilder();
        queryBuilder.where(BookCoursewareLocalDao.Properties.MyBookId.eq(info.getMyBookId()),
                BookCoursewareLocalDao.Properties.PageIndex.eq(info.getPageIndex())
        );
        List<BookCoursewareLocal> list = queryBuilder.build().list();
        if (list != null)
        {
            for (BookCoursewareLocal local : list)
            {
                DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().deleteByKey(local.getId());
            }
        }
    }

    /**
     * 删除删除
     */
    public static void deleteById(long rowid)
    {
        // The query only confirms that a row with this id exists, and deleteByKey then removes it;
        // an id with no row does nothing.
        QueryBuilder<BookCoursewareLocal> queryBuilder = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().queryBuilder();
        queryBuilder.where(BookCoursewareLocalDao.Properties.Id.eq(rowid)
        );
        BookCoursewareLocal local = queryBuilder.build().unique();
        if (local!=null)
        {
            DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().deleteByKey(local.getId());
        }
    }
    /**
     * 加载该表所有对象
     */
    public static List<BookCoursewareLocal> queryAll(){
        return DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().loadAll();
    }
    public static LazyList<BookCoursewareLocal> queryAllLazy(){

        // The cursor stays open until it is passed to closeLazeList.
        return DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().queryBuilder().listLazy();
    }



    //按照pageindex 排序
    public static List<BookCoursewareLocal> queryAllOrderByPageindex(String mybookId ,boolean isDesc){

        // The two branches differ only in sort direction; with isDesc true, pages come highest
        // first, for example 3, 2, 1. A book with no rows gives an empty list.
        List<BookCoursewareLocal> list=null;
        if(isDesc){
            QueryBuilder<BookCoursewareLocal> queryBuilder = DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().queryBuilder();
            queryBuilder.where(BookCoursewareLocalDao.Properties.MyBookId.eq(mybookId));
            queryBuilder.orderDesc(BookCoursewareLocalDao.Properties.PageIndex);
             list= queryBuilder.list();
        }else{//升序
            QueryBuilder<BookCoursewareLocal> queryBuilder= DatabaseUtils.getDaoInstance().getBookCoursewareLocalDao().queryBuilder();
            queryBuilder.where(BookCoursewareLocalDao.Properties.MyBookId.eq(mybookId));
            queryBuilder.orderAsc(BookCoursewareLocalDao.Properties.PageIndex);
             list= queryBuilder.list();
        }


        return list;
    }
    public static void closeLazeList(LazyList lazy){
        if(!lazy.isClosed()){
            lazy.close();
        }
    }
}
