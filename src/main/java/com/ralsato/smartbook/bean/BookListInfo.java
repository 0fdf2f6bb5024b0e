/*
 * Holds a book list response: total, kept as a string, and Booklist, the BookListBean entries,
 * whose field name starts with a capital B.
 */
package com.ralsato.smartbook.bean;

import java.util.List;

public class BookListInfo {

    public String total;
    public List<BookListBean> Booklist;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<BookListBean> getBooklist() {
        return Booklist;
    }

    public void setBooklist(List<BookListBean> Booklist) {
        this.Booklist = Booklist;
    }

}
