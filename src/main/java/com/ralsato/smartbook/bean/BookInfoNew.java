/*
 * Carries a book's listing data together with its outline, a list of OutlineinfoBean entries that
 * BookInfo also uses for its outlineinfo field. It shares the identity and catalogue fields of
 * BookInfo but has no code-area or layer values. It adds isFavorite and isOrdered, both kept as
 * Strings. All state lives in public fields with plain accessors, and no conversion to BookInfo
 * happens here.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or changing fields makes earlier serialized instances unreadable.
 */
public class BookInfoNew implements Serializable {

    public String bookid;
    public String rawbookid;
    public String rawbooksize;
    public String name;
    public String author;
    public String issuretime;
    public String star;
    public String price;
    public String remark;
    public String converURl;
    public String pages;
    public String bookpackagefilename;
    /**
     * These flags are text, so callers must compare strings rather than booleans; the class never
     * checks their contents.
     */
    public String isFavorite;
    public String isOrdered;

    public List<OutlineinfoBean> outlineinfo;

    public String getAuthor() {
        return author;
    }

    public String getBookid() {
        return bookid;
    }

    public String getBookpackagefilename() {
        return bookpackagefilename;
    }

    public String getConverURl() {
        return converURl;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getIsOrdered() {
        return isOrdered;
    }

    public String getIssuretime() {
        return issuretime;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<OutlineinfoBean> getOutlineinfo() {
        return outlineinfo;
    }

    public String getPages() {
        return pages;
    }

    public String getPrice() {
        return price;
    }

    public String getRawbookid() {
        return rawbookid;
    }

    public String getRawbooksize() {
        return rawbooksize;
    }

    public String getRemark() {
        return remark;
    }

    public String getStar() {
        return star;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setBookpackagefilename(String bookpackagefilename) {
        this.bookpackagefilename = bookpackagefilename;
    }

    public void setConverURl(String converURl) {
        this.converURl = converURl;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsOrdered(String isOrdered) {
        this.isOrdered = isOrdered;
    }

    public void setIssuretime(String issuretime) {
        this.issuretime = issuretime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given list by reference; passing null leaves the book with no outline.
     */
    public void setOutlineinfo(List<OutlineinfoBean> outlineinfo) {
        this.outlineinfo = outlineinfo;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRawbookid(String rawbookid) {
        this.rawbookid = rawbookid;
    }

    public void setRawbooksize(String rawbooksize) {
        this.rawbooksize = rawbooksize;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * One outline entry, made up of its id, pid and pidA, a top value, the haveson and isson
     * markers, a name and a page range. Only top is an int; page numbers and markers are Strings
     * for readers to parse. The class is static nested, so entries can be created without a
     * BookInfoNew.
     */
    public static class OutlineinfoBean {
        public String book_id;
        public int top;
        public String pidA;
        public String haveson;
        public String isson;
        public String id;
        public String pid;
        public String name;
        /**
         * Page bounds are Strings, and nothing here checks that pagestart comes before pageend or
         * that either is numeric.
         */
        public String pagestart;
        public String pageend;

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

        /**
         * The entry's only numeric field; it reads 0 when never set.
         */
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
