/*
 * Carries one page parsed from page data and turns it into a BookPageInfo entity through
 * getBookPageInfo, tying each SpecialAreaInfo to the page by copying pageid into its
 * specialAreaId.
 */
package com.ralsato.smartbook.bean;

import java.util.List;

/**
 * 用于解析图书页码数据
 */
public class BookPageInfoJson {

    public long pageid;
    public String pageindex;
    public String pageurl;
    public List<SpecialAreaInfo> specialAreaInfos;

    public long getPageid() {
        return pageid;
    }

    public void setPageid(long pageid) {
        this.pageid = pageid;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public List<SpecialAreaInfo> getSpecialAreaInfos() {
        return specialAreaInfos;
    }

    public void setSpecialAreaInfos(List<SpecialAreaInfo> specialAreaInfos) {
        this.specialAreaInfos = specialAreaInfos;
    }

    /**
     * Copies pageid, pageindex and pageurl onto a new BookPageInfo. specialAreaInfos must be
     * non-null. Its items are changed in place and the same list is handed over, so the caller's
     * list also gains the ids.
     */
    public BookPageInfo getBookPageInfo(){
        BookPageInfo pageInfo = new BookPageInfo();
        pageInfo.setPageid(pageid);
        pageInfo.setPageindex(pageindex);
        pageInfo.setPageurl(pageurl);

        for (SpecialAreaInfo areaInfo : specialAreaInfos) {
            areaInfo.setSpecialAreaId(pageid);
        }

        pageInfo.setSpecialAreaInfos(specialAreaInfos);


        return pageInfo;
    }

}
