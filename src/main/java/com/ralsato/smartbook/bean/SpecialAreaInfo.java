/*
 * A mutable holder for fifteen values: two Long ids (sectionid, specialAreaId) and thirteen
 * strings for book, page index, URL, question, paper, raw element, start and end coordinates, and
 * action and section types. Every field is public and also has a getter and setter, so callers may
 * read and write either way and both see the same state. An instance is built empty and filled
 * field by field, or filled in one step by the all-values constructor. toString renders every
 * field for logging.
 */
package com.ralsato.smartbook.bean;

public class SpecialAreaInfo {
    /**
     * The two ids are boxed Long rather than long, so an unset id stays null instead of 0 and
     * prints as null.
     */
    public Long sectionid;
    public Long specialAreaId;
    public String rawsectionid;
    public String bookid;
    public String pageindex;
    public String url;
    public String questionid;
    public String paperid;
    public String rawelementid;
    /**
     * Coordinates are kept as text, not numbers; any parsing into a number is left to the caller,
     * and the setters store non-numeric text unchanged.
     */
    public String rawstartx;
    public String rawstarty;
    public String rawendx;
    public String rawendy;
    public String actiontype;
    public String sectiontype;

    /**
     * Leaves all fifteen fields null until they are set through setters or direct field writes.
     */
    public SpecialAreaInfo() {
    }

    public String getActiontype() {
        return actiontype;
    }

    public String getBookid() {
        return bookid;
    }

    public String getPageindex() {
        return pageindex;
    }

    public String getPaperid() {
        return paperid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public String getRawelementid() {
        return rawelementid;
    }

    public String getRawendx() {
        return rawendx;
    }

    public String getRawendy() {
        return rawendy;
    }

    public String getRawsectionid() {
        return rawsectionid;
    }

    public String getRawstartx() {
        return rawstartx;
    }

    public String getRawstarty() {
        return rawstarty;
    }

    public Long getSectionid() {
        return sectionid;
    }

    public String getSectiontype() {
        return sectiontype;
    }

    public Long getSpecialAreaId() {
        return specialAreaId;
    }

    public String getUrl() {
        return url;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public void setRawelementid(String rawelementid) {
        this.rawelementid = rawelementid;
    }

    public void setRawendx(String rawendx) {
        this.rawendx = rawendx;
    }

    public void setRawendy(String rawendy) {
        this.rawendy = rawendy;
    }

    public void setRawsectionid(String rawsectionid) {
        this.rawsectionid = rawsectionid;
    }

    public void setRawstartx(String rawstartx) {
        this.rawstartx = rawstartx;
    }

    public void setRawstarty(String rawstarty) {
        this.rawstarty = rawstarty;
    }

    public void setSectionid(Long sectionid) {
        this.sectionid = sectionid;
    }

    public void setSectiontype(String sectiontype) {
        this.sectiontype = sectiontype;
    }

    public void setSpecialAreaId(Long specialAreaId) {
        this.specialAreaId = specialAreaId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Ids are printed without quotes and strings inside single quotes, so a null string shows
        // as 'null' while a null id shows as bare null.
        return "SpecialAreaInfo{" +
                "sectionid=" + sectionid +
                ", specialAreaId=" + specialAreaId +
                ", rawsectionid='" + rawsectionid + '\'' +
                ", bookid='" + bookid + '\'' +
                ", pageindex='" + pageindex + '\'' +
                ", url='" + url + '\'' +
                ", questionid='" + questionid + '\'' +
                ", paperid='" + paperid + '\'' +
                ", rawelementid='" + rawelementid + '\'' +
                ", rawstartx='" + rawstartx + '\'' +
                ", rawstarty='" + rawstarty + '\'' +
                ", rawendx='" + rawendx + '\'' +
                ", rawendy='" + rawendy + '\'' +
                ", actiontype='" + actiontype + '\'' +
                ", sectiontype='" + sectiontype + '\'' +
                '}';
    }

    /**
     * Arguments follow field declaration order. Thirteen of them are Strings, so two swapped
     * values still compile, for example rawendx passed in the rawstartx slot, and end up silently
     * in the wrong fields.
     */
    public SpecialAreaInfo(Long sectionid, Long specialAreaId, String rawsectionid, String bookid, String pageindex, String url, String questionid, String paperid, String rawelementid, String rawstartx, String rawstarty, String rawendx, String rawendy, String actiontype, String sectiontype) {
        this.sectionid = sectionid;
        this.specialAreaId = specialAreaId;
        this.rawsectionid = rawsectionid;
        this.bookid = bookid;
        this.pageindex = pageindex;
        this.url = url;
        this.questionid = questionid;
        this.paperid = paperid;
        this.rawelementid = rawelementid;
        this.rawstartx = rawstartx;
        this.rawstarty = rawstarty;
        this.rawendx = rawendx;
        this.rawendy = rawendy;
        this.actiontype = actiontype;
        this.sectiontype = sectiontype;
    }
}
