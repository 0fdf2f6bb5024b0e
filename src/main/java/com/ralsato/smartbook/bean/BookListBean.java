/*
 * Holds one book entry read from JSON, along with a nested chapter outline and a few fields that
 * start with default values (pageOffset 0, needCheckRawBoodId 2, isChecked false). Most fields
 * match JSON keys by name. The five fields marked SerializedName map differently spelled keys onto
 * them. Nearly every value stays a string, so numbers such as pages or price are parsed by
 * callers; getRawBookType parses the raw type. The outline is a two-level tree: each
 * OutlineinfoBean holds a list of OutlineInfolistBean entries, which hold no further list.
 */
package com.ralsato.smartbook.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListBean {

    public String id;
    public String name;
    public String creater;
    public String createtime;
    public String publishtime;
    public String picture;
    /**
     * pages, price and size are kept as strings, so any arithmetic or comparison on them needs the
     * caller to parse them first.
     */
    public String pages;
    public String author;
    /**
     * Under Gson, SerializedName sets the JSON key, so the key codesizewidth fills codeSizeWidth;
     * renaming the Java field keeps working, but changing the annotation string changes which key
     * is read.
     */
    @SerializedName("codesizewidth")
    public String codeSizeWidth;
    @SerializedName("codesizeheight")
    public String codeSizeHeight;
    public String price;
    public String segment1;
    public String goodModel;
    public String size;
    /**
     * The JSON key is abstract, a reserved word in Java that cannot be a field name, so it is
     * mapped onto abstractX instead.
     */
    @SerializedName("abstract")
    public String abstractX;
    public String segment2;
    @SerializedName("bookrawtype")
    public String bookRawType;
    public String files;
    @SerializedName("codebaseaddress")
    public String codeBaseAddress;
    public String rawbookid;
    /**
     * Null when the key is absent from the input, because Gson leaves unmatched fields at their
     * defaults, so check it before iterating.
     */
    public List<OutlineinfoBean> outlineinfo;
    public int pageOffset = 0; //页码偏移量

    /**
     * Starts at 2, and the setter stores any int without a range check.
     */
    public int needCheckRawBoodId = 2;  //查询本地图书的标志

    public int getNeedCheckRawBoodId() {
        return needCheckRawBoodId;
    }

    public void setNeedCheckRawBoodId(int needCheckRawBoodId) {
        this.needCheckRawBoodId = needCheckRawBoodId;
    }

    /**
     * isChecked and setChecked read and write the public isChecked field declared further down;
     * Java allows a field to be declared after the methods that use it.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked = false;

    public String bookBaseLayer1;
    public String bookBaseLayer2;
    /**
     * hasBaseLayer is stored apart from bookBaseLayer1 and bookBaseLayer2: setting either layer
     * string does not change it, so callers must keep the flag and the strings in step.
     */
    public boolean hasBaseLayer;

    public boolean isHasBaseLayer() {
        return hasBaseLayer;
    }

    public void setHasBaseLayer(boolean hasBaseLayer) {
        this.hasBaseLayer = hasBaseLayer;
    }

    public String getBookBaseLayer1() {
        return bookBaseLayer1;
    }

    public void setBookBaseLayer1(String bookBaseLayer1) {
        this.bookBaseLayer1 = bookBaseLayer1;
    }

    public String getBookBaseLayer2() {
        return bookBaseLayer2;
    }

    public void setBookBaseLayer2(String bookBaseLayer2) {
        this.bookBaseLayer2 = bookBaseLayer2;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public String getRawbookid() {
        return rawbookid;
    }

    public void setRawbookid(String rawbookid) {
        this.rawbookid = rawbookid;
    }


    public String getCodeSizeHeight() {
        return codeSizeHeight;
    }

    public void setCodeSizeHeight(String codeSizeHeight) {
        this.codeSizeHeight = codeSizeHeight;
    }

    public String getCodeBaseAddress() {
        return codeBaseAddress;
    }

    public void setCodeBaseAddress(String codeBaseAddress) {
        this.codeBaseAddress = codeBaseAddress;
    }


    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getGoodModel() {
        return goodModel;
    }

    public void setGoodModel(String goodModel) {
        this.goodModel = goodModel;
    }



    /**
     * Parses bookRawType as an int. Null or empty text is caught first by TextUtils.isEmpty and
     * gives -1, so a stored "-1" and a missing value look the same. Otherwise Integer.parseInt
     * converts it, e.g. "3" gives 3. Text such as " 3", "3.0" or a number past Integer.MAX_VALUE
     * throws NumberFormatException, so callers may need to catch it.
     */
    public int getRawBookType() {
        if (TextUtils.isEmpty(bookRawType)) {
            return -1;
        }
        return Integer.parseInt(bookRawType);
    }

    /**
     * Returns the stored string unchanged, null included; use getRawBookType for the parsed
     * number.
     */
    public String getBookRawType() {
        return bookRawType;
    }

    public void setBookRawType(String bookRawType) {
        this.bookRawType = bookRawType;
    }

    public String getSegment1() {
        return segment1;
    }

    public void setSegment1(String segment1) {
        this.segment1 = segment1;
    }

    public String getSegment2() {
        return segment2;
    }

    public void setSegment2(String segment2) {
        this.segment2 = segment2;
    }

    public String getCodeSizeWidth() {
        return codeSizeWidth;
    }

    public void setCodeSizeWidth(String codeSizeWidth) {
        this.codeSizeWidth = codeSizeWidth;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public List<OutlineinfoBean> getOutlineinfo() {
        return outlineinfo;
    }

    public void setOutlineinfo(List<OutlineinfoBean> outlineinfo) {
        this.outlineinfo = outlineinfo;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    /**
     * One top-level outline entry. None of its fields carry SerializedName, so each JSON key must
     * match the field name exactly, e.g. book_id. pagestart and pageend are strings and need
     * parsing before any numeric comparison.
     */
    public static class OutlineinfoBean {

        public String book_id;
        public String haveson;
        public String id;
        public String isson;
        public String name;
        public String pageend;
        public String pagestart;
        public String pid;
        public String pidA;
        /**
         * top is a primitive int, so it reads 0 when the input omits it, while the String fields
         * stay null.
         */
        public int top;
        /**
         * Child entries of this outline entry. The list may be null when the key is absent, or
         * empty, so check both before iterating.
         */
        public List<OutlineInfolistBean> outlineInfolist;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getHaveson() {
            return haveson;
        }

        public void setHaveson(String haveson) {
            this.haveson = haveson;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsson() {
            return isson;
        }

        public void setIsson(String isson) {
            this.isson = isson;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageend() {
            return pageend;
        }

        public void setPageend(String pageend) {
            this.pageend = pageend;
        }

        public String getPagestart() {
            return pagestart;
        }

        public void setPagestart(String pagestart) {
            this.pagestart = pagestart;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPidA() {
            return pidA;
        }

        public void setPidA(String pidA) {
            this.pidA = pidA;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public List<OutlineInfolistBean> getOutlineInfolist() {
            return outlineInfolist;
        }

        public void setOutlineInfolist(List<OutlineInfolistBean> outlineInfolist) {
            this.outlineInfolist = outlineInfolist;
        }

        /**
         * Child outline entry with the same fields as OutlineinfoBean except the child list, so
         * the outline tree stops at this second level.
         */
        public static class OutlineInfolistBean {

            public String book_id;
            public String haveson;
            public String id;
            public String isson;
            public String name;
            public String pageend;
            public String pagestart;
            public String pid;
            public String pidA;
            /**
             * As in OutlineinfoBean, a primitive int that is 0 when absent.
             */
            public int top;

            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public String getHaveson() {
                return haveson;
            }

            public void setHaveson(String haveson) {
                this.haveson = haveson;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsson() {
                return isson;
            }

            public void setIsson(String isson) {
                this.isson = isson;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPageend() {
                return pageend;
            }

            public void setPageend(String pageend) {
                this.pageend = pageend;
            }

            public String getPagestart() {
                return pagestart;
            }

            public void setPagestart(String pagestart) {
                this.pagestart = pagestart;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPidA() {
                return pidA;
            }

            public void setPidA(String pidA) {
                this.pidA = pidA;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }
        }
    }
}
