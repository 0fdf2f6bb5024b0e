/*
 * Holds one book's metadata: identity, catalogue details, code-area size and offsets, base layers,
 * page format and an outline list. Most values, including sizes, offsets and page counts, are
 * Strings that callers must parse. The full constructor fills every field except pageFormat,
 * pageFormatLocation and outlineinfo. The first two are set only through their setters, and
 * outlineinfo only through its public field. toMyBookBean copies the data into a MyBookBean, and
 * toString prints the fields.
 */
package com.ralsato.smartbook.bean;

import java.util.List;

public class BookInfo {

    /**
     * 图书ID
     */
    public String bookid;
    /**
     * 图书原始ID
     */
    public String rawbookid;
    /**
     * 图书大小
     */
    public String rawbooksize;
    /**
     * 图书名称
     */
    public String name;
    /**
     * 图书编著
     */
    public String author;
    /**
     * 图书出版时间
     */
    public String issuretime;
    /**
     * 图书评分
     */
    public String star;
    /**
     * 图书价格
     */
    public String price;
    /**
     * 图书备注
     */
    public String remark;
    /**
     * 图书封面
     */
    public String converURl;
    /**
     * 图书总页数
     */
    public String pages;
    /**
     * 码点区域宽度
     */
    public String codesizewidth;
    /**
     * 码点区域高度
     */
    public String codesizeheight;
    /**
     * 码点横向偏移
     */
    public String offsetSizeX = "0";
    /**
     * 码点纵向偏移
     */
    public String offsetSizeY = "0";
    /**
     * 页码偏移
     */
    public int pageOffset = 0;

    /**
     * 是否存在基础图层
     */
    public boolean hasBaseLayer;

    /**
     * Set by the full constructor and copied unchanged into MyBookBean by toMyBookBean; nothing in
     * this class reads its content.
     */
    public String goodModel;
    /**
     * 码点地址
     */
    public String codebaseaddress;
    /**
     * 图书类型
     */
    public String bookrawtype;
    /**
     * 图书包文件名
     */
    public String bookpackagefilename;


    /**
     * 是否需要校验rawbookid
     */
    public int needCheckRawBoodId;

    /**
     * 页面格式
     */
    public String pageFormat;
    /**
     * 页面格式位置
     */
    public String pageFormatLocation;
    /**
     * 基础图层1
     */
    public String bookBaseLayer1;
    /**
     * 基础图层2
     */
    public String bookBaseLayer2;

    /**
     * 目录列表
     */
    public List<BookInfoNew.OutlineinfoBean> outlineinfo;

    /**
     * Takes 24 arguments, many of them adjacent Strings, so a swapped pair such as codesizewidth
     * and codesizeheight still compiles; callers must keep this order. Each argument replaces the
     * field's default, so passing null for offsetSizeX leaves null rather than "0". pageFormat,
     * pageFormatLocation and outlineinfo stay null.
     */
    public BookInfo(String bookid, String rawbookid, String rawbooksize,
                    String name, String author, String issuretime, String star,
                    String price, String remark, String converURl, String pages,
                    String codesizewidth, String codesizeheight,
                    String offsetSizeX, String offsetSizeY,
                    boolean hasBaseLayer, String goodModel, String codebaseaddress,
                    String bookrawtype, String bookpackagefilename, int needCheckRawBoodId
                    , int pageOffset, String bookBaseLayer1, String bookBaseLayer2) {
        this.bookid = bookid;
        this.rawbookid = rawbookid;
        this.rawbooksize = rawbooksize;
        this.name = name;
        this.author = author;
        this.issuretime = issuretime;
        this.star = star;
        this.price = price;
        this.remark = remark;
        this.converURl = converURl;
        this.pages = pages;
        this.codesizewidth = codesizewidth;
        this.codesizeheight = codesizeheight;
        this.offsetSizeX = offsetSizeX;
        this.offsetSizeY = offsetSizeY;
        this.hasBaseLayer = hasBaseLayer;
        this.goodModel = goodModel;
        this.codebaseaddress = codebaseaddress;
        this.bookrawtype = bookrawtype;
        this.bookpackagefilename = bookpackagefilename;
        this.needCheckRawBoodId = needCheckRawBoodId;
        this.pageOffset = pageOffset;
        this.bookBaseLayer1 = bookBaseLayer1;
        this.bookBaseLayer2 = bookBaseLayer2;
    }

    /**
     * Leaves every field at its declared default: offsetSizeX and offsetSizeY are "0", pageOffset
     * and needCheckRawBoodId are 0, hasBaseLayer is false, and all others are null.
     */
    public BookInfo() {
        super();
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

    public String getBookid() {
        return bookid;
    }

    public String getBookpackagefilename() {
        return bookpackagefilename;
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

    public String getConverURl() {
        return converURl;
    }

    public String getGoodModel() {
        return goodModel;
    }

    public boolean getHasBaseLayer() {
        return hasBaseLayer;
    }

    public String getIssuretime() {
        return issuretime;
    }

    public String getName() {
        return name;
    }

    public int getNeedCheckRawBoodId() {
        return needCheckRawBoodId;
    }

    /**
     * Returns the stored text as it is; the "0" default holds only while neither the full
     * constructor nor the setter has replaced it.
     */
    public String getOffsetSizeX() {
        return offsetSizeX;
    }

    public String getOffsetSizeY() {
        return offsetSizeY;
    }

    /**
     * Null unless setPageFormat was called, since neither constructor assigns it.
     */
    public String getPageFormat() {
        return pageFormat;
    }

    /**
     * Null unless setPageFormatLocation was called, since neither constructor assigns it.
     */
    public String getPageFormatLocation() {
        return pageFormatLocation;
    }

    public int getPageOffset() {
        return pageOffset;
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

    public void setBookBaseLayer1(String bookBaseLayer1) {
        this.bookBaseLayer1 = bookBaseLayer1;
    }

    public void setBookBaseLayer2(String bookBaseLayer2) {
        this.bookBaseLayer2 = bookBaseLayer2;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setBookpackagefilename(String bookpackagefilename) {
        this.bookpackagefilename = bookpackagefilename;
    }

    public void setBookrawtype(String bookrawtype) {
        this.bookrawtype = bookrawtype;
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

    public void setConverURl(String converURl) {
        this.converURl = converURl;
    }

    public void setGoodModel(String goodModel) {
        this.goodModel = goodModel;
    }

    public void setHasBaseLayer(boolean hasBaseLayer) {
        this.hasBaseLayer = hasBaseLayer;
    }

    public void setIssuretime(String issuretime) {
        this.issuretime = issuretime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCheckRawBoodId(int needCheckRawBoodId) {
        this.needCheckRawBoodId = needCheckRawBoodId;
    }

    /**
     * Accepts any string, null included, with no check that it parses as a number.
     */
    public void setOffsetSizeX(String offsetSizeX) {
        this.offsetSizeX = offsetSizeX;
    }

    public void setOffsetSizeY(String offsetSizeY) {
        this.offsetSizeY = offsetSizeY;
    }

    /**
     * Together with setPageFormatLocation, the only way besides the public field to give a value
     * that toMyBookBean then copies.
     */
    public void setPageFormat(String pageFormat) {
        this.pageFormat = pageFormat;
    }

    public void setPageFormatLocation(String pageFormatLocation) {
        this.pageFormatLocation = pageFormatLocation;
    }

    /**
     * A plain int with default 0 and no range check; negative values are stored as given.
     */
    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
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
     * Builds a new MyBookBean on each call and copies field by field under MyBookBean's names:
     * rawbooksize becomes size, issuretime becomes publishtime, converURl becomes picture and
     * bookpackagefilename becomes files. star and outlineinfo are not copied.
     */
    public MyBookBean toMyBookBean() {
        MyBookBean myBookBean = new MyBookBean();
        myBookBean.setBookid(this.getBookid());
        myBookBean.setRawbookid(this.getRawbookid());
        myBookBean.setSize(this.getRawbooksize());
        myBookBean.setName(this.getName());
        myBookBean.setAuthor(this.getAuthor());
        myBookBean.setPublishtime(this.getIssuretime());
        myBookBean.setPrice(this.getPrice());
        myBookBean.setRemark(this.getRemark());
        myBookBean.setPicture(this.getConverURl());
        myBookBean.setPages(this.getPages());
        myBookBean.setBookrawtype(getBookrawtype());
        myBookBean.setFiles(getBookpackagefilename());
        myBookBean.setCodebaseaddress(this.getCodebaseaddress());
        myBookBean.setCodesizewidth(this.getCodesizewidth());
        myBookBean.setCodesizeheight(this.getCodesizeheight());
        // Direct field reads here and getter calls elsewhere give the same values, since each
        // getter only returns its field.
        myBookBean.setOffsetSizeX(offsetSizeX);
        myBookBean.setOffsetSizeY(offsetSizeY);
        myBookBean.setHasBaseLayer(hasBaseLayer);
        myBookBean.setGoodModel(goodModel);
        myBookBean.setPageOffset(this.getPageOffset());
        myBookBean.setBookBaseLayer1(this.getBookBaseLayer1());
        myBookBean.setBookBaseLayer2(this.getBookBaseLayer2());
        myBookBean.setNeedCheckRawBoodId(this.getNeedCheckRawBoodId());
        myBookBean.setPageFormat(this.getPageFormat());
        myBookBean.setPageFormatLocation(this.getPageFormatLocation());

        return myBookBean;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; hasBaseLayer,
     * needCheckRawBoodId and pageOffset print bare. pageFormat and pageFormatLocation are not
     * included. outlineinfo prints through List.toString, and OutlineinfoBean has no toString of
     * its own, so each entry shows as a class name and hash code.
     */
    @Override
    public String toString() {
        return "BookInfo{" +
                "bookid='" + bookid + '\'' +
                ", rawbookid='" + rawbookid + '\'' +
                ", rawbooksize='" + rawbooksize + '\'' +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", issuretime='" + issuretime + '\'' +
                ", star='" + star + '\'' +
                ", price='" + price + '\'' +
                ", remark='" + remark + '\'' +
                ", converURl='" + converURl + '\'' +
                ", pages='" + pages + '\'' +
                ", codesizewidth='" + codesizewidth + '\'' +
                ", codesizeheight='" + codesizeheight + '\'' +
                ", offsetSizeX='" + offsetSizeX + '\'' +
                ", offsetSizeY='" + offsetSizeY + '\'' +
                ", hasBaseLayer=" + hasBaseLayer +
                ", goodModel='" + goodModel + '\'' +
                ", codebaseaddress='" + codebaseaddress + '\'' +
                ", bookrawtype='" + bookrawtype + '\'' +
                ", bookpackagefilename='" + bookpackagefilename + '\'' +
                ", needCheckRawBoodId=" + needCheckRawBoodId +
                ", pageOffset=" + pageOffset +
                ", bookBaseLayer1='" + bookBaseLayer1 + '\'' +
                ", bookBaseLayer2='" + bookBaseLayer2 + '\'' +
                ", outlineinfo=" + outlineinfo +
                '}';
    }
}
