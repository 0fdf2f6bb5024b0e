/*
 * Stores and looks up BookInfo rows by Bookid, and on bulk save also stores each book's outline as
 * JSON. insertBookInfos turns each MyBookBean into a BookInfo and writes it with insertOrReplace.
 * When the bean carries outline info, it serialises that with Gson and saves it through
 * BookOutlineDao under the same numeric book id. No transaction wraps this loop, so books written
 * before a failure stay written.
 */
package com.ralsato.smartbook.DB;

import android.text.TextUtils;

import com.ralsato.smartbook.DB.greendao.BookInfoDao;
import com.ralsato.smartbook.bean.BookInfo;
import com.ralsato.smartbook.bean.BookOutlineInfo;
import com.ralsato.smartbook.bean.MyBookBean;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookDao {

    public static final String TAG = "BookDao";

    public static void insertBookInfo(BookInfo info)
    {
        long s = 0;
        // insertOrReplace, so saving a book that is already stored overwrites it.
        s = DatabaseUtils.getDaoInstance().getBookInfoDao().insertOrReplace(info);
        String msg = "insertBookInfo ret = " + s;
    }

    public static void updateBookInfo(BookInfo info)
    {
        DatabaseUtils.getDaoInstance().getBookInfoDao().update(info);
    }



    /**
     * 获取我的藏书后，存储起来。
     */
    public static void insertBookInfos(List<MyBookBean> myBookBeans)
    {
        //插入本地DB
        for (MyBookBean myBookBean : myBookBeans)
        {
            BookInfo pbook = myBookBean.toBookInfo();
            insertBookInfo(pbook);
            // The outline row is written after the book row, so a book with no outline info keeps
            // whatever outline was stored for it earlier.
            if (myBookBean.getOutlineinfo()!=null)
            {
                Gson gson = new Gson();
                String bookOutlineLocalJson = gson.toJson(myBookBean.getOutlineinfo());
                if (!TextUtils.isEmpty(bookOutlineLocalJson))
                {
                    BookOutlineInfo bookOutlineInfo = new BookOutlineInfo();
                    // The bean's bookid must be numeric text, for example "1024" becomes 1024L;
                    // non-numeric text throws NumberFormatException and stops the rest of the
                    // list.
                    bookOutlineInfo.setBookid(Long.parseLong(myBookBean.getBookid()));
                    bookOutlineInfo.setOutlineJson(bookOutlineLocalJson);
                    BookOutlineDao.insertBookOutline(bookOutlineInfo);
                }

            }

        }
    }

    /**
     * 根据BookId查询图书
     */
    public static BookInfo queryBookInfoById(String bookId)
    {
        QueryBuilder<BookInfo> queryBuilder = DatabaseUtils.getDaoInstance().getBookInfoDao().queryBuilder();
        queryBuilder.where(BookInfoDao.Properties.Bookid.eq(bookId));
        // unique() returns null when no row matches and throws when more than one does.
        return queryBuilder.unique();
    }

    /**
     * 删除某本书
     */
    public static void deleteBookInfo(long keyId)
    {
        QueryBuilder<BookInfo> queryBuilder = DatabaseUtils.getDaoInstance().getBookInfoDao().queryBuilder();
        // keyId is matched against the Bookid column; the row found is removed by passing its
        // Bookid to deleteByKey, and nothing happens when no row matches.
        queryBuilder.where(BookInfoDao.Properties.Bookid.eq(keyId));
        BookInfo localBookInfo = queryBuilder.build().unique();
        if (localBookInfo != null)
        {
            DatabaseUtils.getDaoInstance().getBookInfoDao().deleteByKey(localBookInfo.getBookid());
        }
    }

    public static List<BookInfo> queryAll(){
        return DatabaseUtils.getDaoInstance().getBookInfoDao().loadAll();
    }
    public static LazyList<BookInfo> queryAllLazy(){
        // The cursor stays open until it is passed to closeLazeList.
        return DatabaseUtils.getDaoInstance().getBookInfoDao().queryBuilder().listLazy();
    }
    public static void closeLazeList(LazyList lazy){
        if(!lazy.isClosed()){
            lazy.close();
        }
    }
}
