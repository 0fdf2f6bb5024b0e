/*
 * Holds a list of MyBookBean entries under BookInfos plus a total that is kept as a string rather
 * than a number.
 */
package com.ralsato.smartbook.bean;

import java.util.List;

public class MyBookListInfo {

  public String total;
  public List<MyBookBean> BookInfos;

  public List<MyBookBean> getBookInfos() {
    return BookInfos;
  }

  public String getTotal() {
    return total;
  }

  public void setBookInfos(List<MyBookBean> bookInfos) {
    BookInfos = bookInfos;
  }

  public void setTotal(String total) {
    this.total = total;
  }
}
