/*
 * Static helpers over the greenDAO BookNoteNameInfo table, which holds a note name per book, user
 * and page index, keyed by NoteNameId. Writes use insert or insertOrReplace. Deletes go by key, by
 * book, user and page, by user and book together, or clear the whole table. Reads return all rows,
 * a lazy cursor, one book's rows sorted by page, or the single row for a book and page.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.BookNoteNameInfoDao;
import com.ralsato.smartbook.bean.BookNoteNameInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookNoteNameOP
{
    public static final String TAG = "BookNoteNameOP";


    public static void addOrUpdate(BookNoteNameInfo info)
    {
        // insertOrReplace, so a row whose key is already stored is overwritten.
        long rowid = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().insertOrReplace(info);
        String msg = "addOrUpdate ret:" + rowid;
    }




    //根据mybook、用户和 pageindex 删除本地object
    public static void deleteWithObj(BookNoteNameInfo info)
    {

        // Book, user and page must all match. unique() throws if more than one row matches, so
        // this expects at most one note name per book, user and page.
        QueryBuilder<BookNoteNameInfo> queryBuilder = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
        queryBuilder.where(BookNoteNameInfoDao.Properties.Mybookid.eq(info.getMybookid()),
                BookNoteNameInfoDao.Properties.UserId.eq(info.getUserId()),
                BookNoteNameInfoDao.Properties.Pageindex.eq(info.getPageindex())
        );
        // If no row matches, local is null and nothing is deleted.
        BookNoteNameInfo local=queryBuilder.build().unique();

        if (local!=null)
        {
            DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().deleteByKey(local.getNoteNameId());
        }



    }

    /**
     * 删除删除
     */
    public static void deleteById(long rowid)
    {
        // The lookup only confirms that the key exists before deleteByKey; a key with no row does
        // nothing.
        QueryBuilder<BookNoteNameInfo> queryBuilder = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
        queryBuilder.where(BookNoteNameInfoDao.Properties.NoteNameId.eq(rowid)
        );
       BookNoteNameInfo local=queryBuilder.build().unique();

        if (local!=null)
        {
            DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().deleteByKey(local.getNoteNameId());
        }

    }



    /**
     * 加载该表所有对象
     */
    public static List<BookNoteNameInfo> queryAll(){
        return DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().loadAll();
    }
    public static LazyList<BookNoteNameInfo> queryAllLazy(){

        // The cursor stays open until it is passed to closeLazeList.
        return DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder().listLazy();
    }



    //按照pageindex 排序
    public static List<BookNoteNameInfo> queryAllOrderByPageindex(String mybookId ,boolean isDesc){

        // The two branches differ only in sort direction; with isDesc true, pages come highest
        // first. A book with no rows gives an empty list.
        List<BookNoteNameInfo> list=null;
        if(isDesc){
            QueryBuilder<BookNoteNameInfo> queryBuilder = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
            queryBuilder.where(BookNoteNameInfoDao.Properties.Mybookid.eq(mybookId));
            queryBuilder.orderDesc(BookNoteNameInfoDao.Properties.Pageindex);
             list= queryBuilder.list();
        }else{//升序
            QueryBuilder<BookNoteNameInfo> queryBuilder= DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
            queryBuilder.where(BookNoteNameInfoDao.Properties.Mybookid.eq(mybookId));
            queryBuilder.orderAsc(BookNoteNameInfoDao.Properties.Pageindex);
             list= queryBuilder.list();
        }


        return list;
    }
    public static void closeLazeList(LazyList lazy){
        if(!lazy.isClosed()){
            lazy.close();
        }
    }

    /**
     * 插入      当前INS 是 插入一条数据    不管重复
     */
    public static void insert(final BookNoteNameInfo input)
    {
        long rowid = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().insert(input);
        String msg = "updateWithId ret:" + rowid;
    }

    public static void updateWithId(final BookNoteNameInfo input)
    {
        // insertOrReplace matches on the row key, so it replaces only a row with the same
        // NoteNameId.
        long rowid = DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().insertOrReplace(input);
        String msg = "updateWithId ret:" + rowid;
    }

    /**
     * 删除当前用户在当前书中的所有笔记名字
     */
    public static void deleteAllByUserIdAndMyBookId(String userId, String mybookId){
        // 构建查询条件
        QueryBuilder<BookNoteNameInfo> queryBuilder=DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
        // Both the user and the book must match; rows for other users of the same book are kept.
        queryBuilder.where(BookNoteNameInfoDao.Properties.UserId.eq(userId),
                BookNoteNameInfoDao.Properties.Mybookid.eq(mybookId)
        );
        // Deletes in SQL without loading the rows; entities already loaded stay in the session's
        // identity scope, so loading one of them by key can still return the cached object.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();



    }


    public static BookNoteNameInfo queryBookNoteName(String mybookId,int pageIndex){
        // 构建查询条件
        QueryBuilder<BookNoteNameInfo> queryBuilder=DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().queryBuilder();
        // The user is not part of this lookup. unique() returns null when no row matches and
        // throws when more than one user has a name for the same book and page.
        queryBuilder.where(BookNoteNameInfoDao.Properties.Mybookid.eq(mybookId),
                BookNoteNameInfoDao.Properties.Pageindex.eq(pageIndex)
        );

        return queryBuilder.unique();
    }
    /**
     * 删除所有表内容
     */
    public static void deleteAll(){
        // Clears the rows of every user and every book.
        DatabaseUtils.getDaoInstance().getBookNoteNameInfoDao().deleteAll();
    }


}
