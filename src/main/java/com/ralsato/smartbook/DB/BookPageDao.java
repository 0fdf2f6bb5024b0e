/*
 * Reads and writes book page records through the greenDAO session that DatabaseUtils holds, so its
 * setup must run before any call here. Lookups go by page id or book id, and lazy lists keep a
 * database cursor open until they are passed to closeLazeList.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.smartbook.DB.greendao.BookPageInfoDao.Properties;
import com.ralsato.smartbook.bean.BookPageInfo;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookPageDao {
    public static void insertBookPageInfo(BookPageInfo bookPageInfo) {
        // insertOrReplace overwrites a row with the same key instead of failing; the returned row
        // id is only logged.
        long rowId = DatabaseUtils.getDaoInstance().getBookPageInfoDao().insertOrReplace(bookPageInfo);
        Logger.d("insertBookPageInfo rowId:", rowId);
    }

    public static List<BookPageInfo> queryAll() {
        List<BookPageInfo> bookList = null;
        bookList = DatabaseUtils.getDaoInstance().getBookPageInfoDao().loadAll();
        return bookList;
    }

    /**
     * The returned list loads rows from an open cursor on demand; pass it to closeLazeList when
     * done with it.
     */
    public static LazyList<BookPageInfo> queryAllLazy() {
        LazyList<BookPageInfo> list = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookPageInfoDao().queryBuilder();
        list = qb.listLazy();
        return list;
    }

    public static void updateBookPageInfo(BookPageInfo bookPageInfo) {
        // save() inserts when the entity has no key yet and updates the existing row otherwise.
        DatabaseUtils.getDaoInstance().getBookPageInfoDao().save(bookPageInfo);
    }

    /**
     * The page is looked up first, so a page id with no row deletes nothing; unique() throws if
     * several rows share the id.
     */
    public static void deleteBookPageInfo(long pageId) {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookPageInfoDao().queryBuilder();
        qb.where(Properties.Pageid.eq(pageId));
        BookPageInfo bookPageInfo = (BookPageInfo) qb.build().unique();
        if (null != bookPageInfo) {
            DatabaseUtils.getDaoInstance().getBookPageInfoDao().deleteByKey(bookPageInfo.getPageid());
        }
    }

    public static List<BookPageInfo> queryAllByBookId(int id) {
        List<BookPageInfo> bookList = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookPageInfoDao().queryBuilder();
        qb.where(Properties.BookId.eq(id));
        bookList = qb.list();

        return bookList;
    }

    public static BookPageInfo queryBookPageInfoByPageId(String pageId) {
        BookPageInfo bookPageInfo = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookPageInfoDao().queryBuilder();
        qb.where(Properties.Pageid.eq(pageId));

        bookPageInfo = (BookPageInfo) qb.unique();

        return bookPageInfo;

    }

    public static void closeLazeList(LazyList lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }
}
