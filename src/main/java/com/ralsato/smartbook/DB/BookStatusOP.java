/*
 * Stores book status records and finds them by BookId, by BookRawId, by both, or by MyBookId,
 * BookId and Uid together. Writes go through either plain insert or insert-or-replace, and each
 * query returns a single record via unique(), which is null when nothing matches.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.BookStatusDao.Properties;
import com.ralsato.smartbook.pregnant_bean.BookStatus;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我的书柜SQL操作
 */

public class BookStatusOP {

    public static List<BookStatus> queryAll() {
        return DatabaseUtils.getDaoInstance().getBookStatusDao().loadAll();
    }

    public static LazyList<BookStatus> queryAllLazy() {
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        LazyList<BookStatus> lazyList = qb.listLazy();
        return lazyList;
    }

    public static void closeLazyList(LazyList<BookStatus> lazyList) {
        if (!lazyList.isClosed()) {
            lazyList.close();
        }
    }

    public static long update(BookStatus bookStatus){
        // Despite the method name, this is insert-or-replace, so an unknown key adds a new row;
        // the returned value is the row id.
        return DatabaseUtils.getDaoInstance().getBookStatusDao().insertOrReplace(bookStatus);
    }

    public static long insert(BookStatus bookStatus) {
        // Plain insert throws on a duplicate key; it returns the new row id.
        return DatabaseUtils.getDaoInstance().getBookStatusDao().insert(bookStatus);
    }

    public static BookStatus queryByMyBookId(String uid, String bookId, String myBookId){
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        // All three conditions are ANDed; unique() returns null without a match and throws if more
        // than one row matches.
        qb.where(Properties.MyBookId.eq(myBookId), Properties.BookId.eq(bookId), Properties.Uid.eq(uid));
        BookStatus bookStatus = (BookStatus)qb.unique();
        return  bookStatus;
    }

    public static BookStatus queryById(String bookId){
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        // Matches on BookId alone, so unique() throws if the same book id appears in several rows.
        qb.where(Properties.BookId.eq(bookId));
        BookStatus bookStatus = (BookStatus)qb.unique();
        return  bookStatus;
    }

    public static BookStatus queryByBookRawId(String bookRawId){
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        qb.where(Properties.BookRawId.eq(bookRawId));
        BookStatus bookStatus = (BookStatus)qb.unique();
        return  bookStatus;
    }

    public static BookStatus queryByBookRawIdWithBookId(String bookId, String bookRawId){
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        qb.where(Properties.BookRawId.eq(bookRawId), Properties.BookId.eq(bookId));
        BookStatus bookStatus = (BookStatus)qb.unique();
        return  bookStatus;
    }

    public static void delete(long id){
        // The long id is compared with the BookId column; when a row matches, it is removed by its
        // own primary key from getId().
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookStatusDao().queryBuilder();
        qb.where(Properties.BookId.eq(id));
        BookStatus bs = (BookStatus)qb.build().unique();
        if (null != bs) {
            DatabaseUtils.getDaoInstance().getBookStatusDao().deleteByKey(bs.getId());
        }
    }
}
