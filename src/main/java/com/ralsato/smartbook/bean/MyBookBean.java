/*
 * Holds one entry of the user's book list as parsed by Gson. It has mostly string fields, a
 * two-level outline of OutlineinfoBean entries that each hold OutlineInfolistBean children, and a
 * selection flag. Numeric values such as ids, size and page dimensions arrive as strings. They are
 * parsed only when an int or long getter such as getBookId, getSizeInt or isLand is called, so a
 * null or non-numeric value fails there with NumberFormatException rather than during parsing.
 * toBookInfo copies a subset of the raw strings into a BookInfo, renaming several on the way.
 */
package com.ralsato.smartbook.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.BookType;

/**
 * <p>我的书籍</p>
 *
 */

public class MyBookBean implements Serializable {
  /**
   * Constant 1 for needCheckRawBoodId; the field itself defaults to 0, and toBookInfo copies it
   * unchanged.
   */
  public static final int NEED_CHECK_BOOK_RAW_ID = 1;

  /**
   * abstract is a Java keyword, so the JSON key "abstract" is bound to the field abstractx
   * instead.
   */
  @SerializedName("abstract")
  public String abstractx;
  public String activetime;
  public String author;
  public String bookid;
  public String booknameforuser; // 书名
  public String coverurlforuser; // 封面图片
  public String creater;
  public String createtime;
  public String files;
  public String goodModel;
  public String id;
  public String codebaseaddress;
  public String codesizeheight; // 书的高度
  public String codesizewidth; // 书的长度
  /**
   * Both offsets keep their "0" defaults unless a setter or the parsed data assigns another value;
   * toBookInfo passes them on as strings.
   */
  public String offsetSizeX = "0"; // X轴偏移
  public String offsetSizeY = "0"; // Y轴偏移
  public boolean hasBaseLayer; // 是否有底图
  /**
   * Starts at 0 and is copied to BookInfo through getPageOffset.
   */
  public int pageOffset = 0; // 页码偏移
  public String pageFormat; // 页面格式
  public String pageFormatLocation; // 长宽的位置

  public String mybookid;
  public String name;
  public String picture;
  public String pages;
  public String publishtime;
  public String remark;
  public String rawbookid;
  public String segment1;
  public String segment2;
  public String size;
  public String price;
  public String bookrawtype;
  public List<OutlineinfoBean> outlineinfo;
  public String bookBaseLayer1; // 底图url
  public String bookBaseLayer2; // 底图url

  /**
   * UI selection state; toBookInfo does not copy it.
   */
  public boolean isChecked;

  public int needCheckRawBoodId;

  public String getAbstractx() {
    return abstractx;
  }

  public String getActivetime() {
    return activetime;
  }

  public String getAuthor() {
    return author;
  }

  public String getBookBaseLayer1() {
    return bookBaseLayer1;
  }

  public String getBookBaseLayer2() {
    return bookBaseLayer2;
  }

  /**
   * Parses bookid as an int, so "1024" gives 1024; null, empty or non-numeric text throws
   * NumberFormatException. getBookid below returns the raw string.
   */
  public int getBookId() {
    return Integer.parseInt(this.bookid);
  }

  public String getBookid() {
    return bookid;
  }

  public String getBooknameforuser() {
    return booknameforuser;
  }

  public String getBookrawtype() {
    return bookrawtype;
  }

  public String getCodebaseaddress() {
    return codebaseaddress;
  }

  public String getCodesizeheight() {
    return codesizeheight;
  }

  public String getCodesizewidth() {
    return codesizewidth;
  }

  public String getCoverurlforuser() {
    return coverurlforuser;
  }

  public String getCreater() {
    return creater;
  }

  public String getCreatetime() {
    return createtime;
  }

  public String getFiles() {
    return files;
  }

  public String getGoodModel() {
    return goodModel;
  }

  public String getId() {
    return id;
  }

  /**
   * Parses mybookid with Long.parseLong and boxes the result. It fails the same way as getBookId
   * on null or non-numeric text.
   */
  public Long getMybookId() {
    return Long.parseLong(mybookid);
  }

  public String getMybookid() {
    return mybookid;
  }

  public String getName() {
    return name;
  }

  public String getOffsetSizeX() {
    return offsetSizeX;
  }

  public String getOffsetSizeY() {
    return offsetSizeY;
  }

  public List<OutlineinfoBean> getOutlineinfo() {
    return outlineinfo;
  }

  public int getPageOffset() {
    return pageOffset;
  }

  public String getPageFormatLocation() {
    return pageFormatLocation;
  }

  public String getPageFormat() {
    return pageFormat;
  }

  public String getPages() {
    return pages;
  }

  public String getPicture() {
    return picture;
  }

  public String getPrice() {
    return price;
  }

  public String getPublishtime() {
    return publishtime;
  }

  /**
   * A null or empty bookrawtype falls back to the value of BookType.BOOK_TYPE_BOOK_2. Any other
   * text is parsed as is, so " 2" with a leading space passes the emptiness check and then throws.
   */
  public int getRawBookType() {
    if (TextUtils.isEmpty(bookrawtype)) {
      return BookType.BOOK_TYPE_BOOK_2.getValue();
    }
    return Integer.parseInt(bookrawtype);
  }

  /**
   * Unlike getRawBookType there is no fallback here: rawbookid must hold an int.
   */
  public int getRawbookId() {
    return Integer.parseInt(this.rawbookid);
  }

  public String getRawbookid() {
    return rawbookid;
  }

  public String getRemark() {
    return remark;
  }

  public String getSegment1() {
    return segment1;
  }

  public String getSegment2() {
    return segment2;
  }

  public String getSize() {
    return size;
  }

  /**
   * Parses size as an int; text outside the int range throws, just as non-numeric text does.
   */
  public int getSizeInt() {
    return Integer.parseInt(this.size);
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isHasBaseLayer() {
    return hasBaseLayer;
  }

  /**
   * Landscape only when width is strictly greater than height: width "297" with height "210" gives
   * true, and equal sizes count as portrait. Both strings must parse as ints.
   */
  public boolean isLand() {
    int width = Integer.parseInt(codesizewidth);
    int height = Integer.parseInt(codesizeheight);
    return width > height;
  }

  public void setAbstractx(String abstractx) {
    this.abstractx = abstractx;
  }

  public void setActivetime(String activetime) {
    this.activetime = activetime;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setBookBaseLayer1(String bookBaseLayer1) {
    this.bookBaseLayer1 = bookBaseLayer1;
  }

  public void setBookBaseLayer2(String bookBaseLayer2) {
    this.bookBaseLayer2 = bookBaseLayer2;
  }

  public void setBookid(String bookid) {
    this.bookid = bookid;
  }

  public void setBooknameforuser(String booknameforuser) {
    this.booknameforuser = booknameforuser;
  }

  public void setBookrawtype(String bookrawtype) {
    this.bookrawtype = bookrawtype;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public void setCodebaseaddress(String codebaseaddress) {
    this.codebaseaddress = codebaseaddress;
  }

  public void setCodesizeheight(String codesizeheight) {
    this.codesizeheight = codesizeheight;
  }

  public void setCodesizewidth(String codesizewidth) {
    this.codesizewidth = codesizewidth;
  }

  public void setCoverurlforuser(String coverurlforuser) {
    this.coverurlforuser = coverurlforuser;
  }

  public void setCreater(String creater) {
    this.creater = creater;
  }

  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }

  public void setFiles(String files) {
    this.files = files;
  }

  public void setGoodModel(String goodModel) {
    this.goodModel = goodModel;
  }

  public void setHasBaseLayer(boolean hasBaseLayer) {
    this.hasBaseLayer = hasBaseLayer;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMybookid(String mybookid) {
    this.mybookid = mybookid;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOffsetSizeX(String offsetSizeX) {
    this.offsetSizeX = offsetSizeX;
  }

  public void setOffsetSizeY(String offsetSizeY) {
    this.offsetSizeY = offsetSizeY;
  }

  public void setOutlineinfo(
      List<OutlineinfoBean> outlineinfo) {
    this.outlineinfo = outlineinfo;
  }

  public void setPageOffset(int pageOffset) {
    this.pageOffset = pageOffset;
  }

  public void setPageFormatLocation(String pageFormatLocation) {
    this.pageFormatLocation = pageFormatLocation;
  }

  public void setPageFormat(String pageFormat) {
    this.pageFormat = pageFormat;
  }

  public void setPages(String pages) {
    this.pages = pages;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setPublishtime(String publishtime) {
    this.publishtime = publishtime;
  }

  public void setRawbookid(String rawbookid) {
    this.rawbookid = rawbookid;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setSegment1(String segment1) {
    this.segment1 = segment1;
  }

  public void setSegment2(String segment2) {
    this.segment2 = segment2;
  }

  public void setSize(String size) {
    this.size = size;
  }

  /**
   * Builds a new BookInfo from the raw string fields without parsing any of them, so it does not
   * throw on non-numeric values. Renamed on the way: size becomes rawbooksize, publishtime becomes
   * issuretime, picture becomes converURl, and files becomes bookpackagefilename. Not copied: id,
   * mybookid, booknameforuser, coverurlforuser, abstractx, outlineinfo, creater, createtime,
   * activetime, segment1, segment2 and isChecked.
   */
  public BookInfo toBookInfo() {
    BookInfo bookInfo = new BookInfo();
    bookInfo.setBookid(bookid);
    bookInfo.setRawbookid(rawbookid);
    bookInfo.setRawbooksize(size);
    bookInfo.setName(name);
    bookInfo.setAuthor(author);
    bookInfo.setIssuretime(publishtime);
    bookInfo.setPrice(price);
    bookInfo.setRemark(remark);
    bookInfo.setConverURl(picture);
    bookInfo.setPages(pages);
    bookInfo.setBookrawtype(bookrawtype);
    bookInfo.setBookpackagefilename(files);
    bookInfo.setCodebaseaddress(codebaseaddress);
    bookInfo.setCodesizewidth(codesizewidth);
    bookInfo.setCodesizeheight(codesizeheight);
    bookInfo.setOffsetSizeX(offsetSizeX);
    bookInfo.setOffsetSizeY(offsetSizeY);
    bookInfo.setHasBaseLayer(hasBaseLayer);
    bookInfo.setGoodModel(goodModel);
    bookInfo.setPageOffset(getPageOffset());
    bookInfo.setBookBaseLayer1(bookBaseLayer1);
    bookInfo.setBookBaseLayer2(bookBaseLayer2);
    bookInfo.setNeedCheckRawBoodId(needCheckRawBoodId);
    bookInfo.setPageFormat(pageFormat);
    bookInfo.setPageFormatLocation(pageFormatLocation);
    return bookInfo;
  }

  public int getNeedCheckRawBoodId() {
    return needCheckRawBoodId;
  }

  public void setNeedCheckRawBoodId(int needCheckRawBoodId) {
    this.needCheckRawBoodId = needCheckRawBoodId;
  }

  /**
   * Prints all fields. The outline beans define no toString, so outlineinfo entries show as
   * default object text.
   */
  @Override public String toString() {
    return "MyBookBean{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", abstractx='" + abstractx + '\'' +
        ", price='" + price + '\'' +
        ", createtime='" + createtime + '\'' +
        ", creater='" + creater + '\'' +
        ", publishtime='" + publishtime + '\'' +
        ", author='" + author + '\'' +
        ", pages='" + pages + '\'' +
        ", segment1='" + segment1 + '\'' +
        ", picture='" + picture + '\'' +
        ", size='" + size + '\'' +
        ", segment2='" + segment2 + '\'' +
        ", rawbookid='" + rawbookid + '\'' +
        ", files='" + files + '\'' +
        ", outlineinfo=" + outlineinfo +
        ", bookid='" + bookid + '\'' +
        ", remark='" + remark + '\'' +
        ", mybookid='" + mybookid + '\'' +
        ", activetime='" + activetime + '\'' +
        ", booknameforuser='" + booknameforuser + '\'' +
        ", coverurlforuser='" + coverurlforuser + '\'' +
        ", codesizewidth='" + codesizewidth + '\'' +
        ", codesizeheight='" + codesizeheight + '\'' +
        ", offsetSizeX='" + offsetSizeX + '\'' +
        ", offsetSizeY='" + offsetSizeY + '\'' +
        ", hasBaseLayer=" + hasBaseLayer +
        ", goodModel='" + goodModel + '\'' +
        ", codebaseaddress='" + codebaseaddress + '\'' +
        ", bookrawtype='" + bookrawtype + '\'' +
        ", needCheckRawBoodId=" + needCheckRawBoodId +
        ", pageOffset=" + pageOffset +
        ", bookBaseLayer1='" + bookBaseLayer1 + '\'' +
        ", bookBaseLayer2='" + bookBaseLayer2 + '\'' +
        ", isChecked=" + isChecked +
        ", pageFormat='" + pageFormat + '\'' +
        ", pageFormatLocation='" + pageFormatLocation + '\'' +
        '}';
  }

  /**
   * One outline entry of the book. Its children sit in outlineInfolist, whose entries have the
   * same scalar fields but no list of their own, so this model nests the outline at most two
   * levels deep. Ids, page bounds and flags stay as the strings received; only top is an int.
   */
  public static class OutlineinfoBean implements Serializable {
    public String book_id;
    public String haveson;
    public String id;
    public String isson;
    public String name;
    public String pageend;
    public String pagestart;
    public String pid;
    public String pidA;
    public int top;
    /**
     * Stays null when the parsed data supplies no list, so it needs a null check before iterating.
     */
    public List<OutlineInfolistBean> outlineInfolist;

    public String getBook_id() {
      return book_id;
    }

    public String getHaveson() {
      return haveson;
    }

    public String getId() {
      return id;
    }

    public String getIsson() {
      return isson;
    }

    public String getName() {
      return name;
    }

    public List<OutlineInfolistBean> getOutlineInfolist() {
      return outlineInfolist;
    }

    public String getPageend() {
      return pageend;
    }

    public String getPagestart() {
      return pagestart;
    }

    public String getPid() {
      return pid;
    }

    public String getPidA() {
      return pidA;
    }

    public int getTop() {
      return top;
    }

    public void setBook_id(String book_id) {
      this.book_id = book_id;
    }

    public void setHaveson(String haveson) {
      this.haveson = haveson;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setIsson(String isson) {
      this.isson = isson;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setOutlineInfolist(
        List<OutlineInfolistBean> outlineInfolist) {
      this.outlineInfolist = outlineInfolist;
    }

    public void setPageend(String pageend) {
      this.pageend = pageend;
    }

    public void setPagestart(String pagestart) {
      this.pagestart = pagestart;
    }

    public void setPid(String pid) {
      this.pid = pid;
    }

    public void setPidA(String pidA) {
      this.pidA = pidA;
    }

    public void setTop(int top) {
      this.top = top;
    }

    /**
     * Second-level outline entry, with the same fields as OutlineinfoBean but no child list, so
     * the nesting stops here.
     */
    public static class OutlineInfolistBean implements Serializable {

      public String book_id;
      public String haveson;
      public String id;
      public String isson;
      public String name;
      public String pageend;
      public String pagestart;
      public String pid;
      public String pidA;
      public int top;

      public String getBook_id() {
        return book_id;
      }

      public String getHaveson() {
        return haveson;
      }

      public String getId() {
        return id;
      }

      public String getIsson() {
        return isson;
      }

      public String getName() {
        return name;
      }

      public String getPageend() {
        return pageend;
      }

      public String getPagestart() {
        return pagestart;
      }

      public String getPid() {
        return pid;
      }

      public String getPidA() {
        return pidA;
      }

      public int getTop() {
        return top;
      }

      public void setBook_id(String book_id) {
        this.book_id = book_id;
      }

      public void setHaveson(String haveson) {
        this.haveson = haveson;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setIsson(String isson) {
        this.isson = isson;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setPageend(String pageend) {
        this.pageend = pageend;
      }

      public void setPagestart(String pagestart) {
        this.pagestart = pagestart;
      }

      public void setPid(String pid) {
        this.pid = pid;
      }

      public void setPidA(String pidA) {
        this.pidA = pidA;
      }

      public void setTop(int top) {
        this.top = top;
      }
    }
  }
}
