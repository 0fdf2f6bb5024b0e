/*
 * Stores and looks up book outline records through the shared greenDAO session: a record is
 * written with insert-or-replace and read back by its book id.
 */
package com.ralsato.smartbook.DB;

import com.ralsato.smartbook.DB.greendao.BookOutlineInfoDao.Properties;
import com.ralsato.smartbook.bean.BookOutlineInfo;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookOutlineDao {
    public static void insertBookOutline(BookOutlineInfo bookOutlineInfo){
        DatabaseUtils.getDaoInstance().getBookOutlineInfoDao().insertOrReplace(bookOutlineInfo);
    }

    /**
     * unique() returns null when no row has this book id and throws if several rows do.
     */
    public static BookOutlineInfo queryBookOutlineInfoByBookId(String bookId){
        BookOutlineInfo bookOutlineInfo = null;
        QueryBuilder qb = DatabaseUtils.getDaoInstance().getBookOutlineInfoDao().queryBuilder();
        qb.where(Properties.Bookid.eq(bookId));
        bookOutlineInfo = (BookOutlineInfo) qb.unique();
        return  bookOutlineInfo;
    }
}
