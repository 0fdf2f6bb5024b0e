package com.ralsato.smartbook.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 笔记本信息
 */
@Entity
public class BookNoteNameInfo {

    @Id
    public Long noteNameId; //本地数据表id
    public String userId; //uid
    public String notename;    //双点击页码上方的笔记本名称
    public int pageindex;      //双点击页码的页码
    public String mybookid;        //笔记本所在的书id
    public String bookid;      //双点击页码的书id
    public String timestamp;   //笔记本创建时间
    public String updateTimestamp; //笔记本更新时间
    public String name; //笔记本名称
    public String nameforuser;  //笔记本所属用户
    @Generated(hash = 1312992298)
    public BookNoteNameInfo(Long noteNameId, String userId, String notename,
            int pageindex, String mybookid, String bookid, String timestamp,
            String updateTimestamp, String name, String nameforuser) {
        this.noteNameId = noteNameId;
        this.userId = userId;
        this.notename = notename;
        this.pageindex = pageindex;
        this.mybookid = mybookid;
        this.bookid = bookid;
        this.timestamp = timestamp;
        this.updateTimestamp = updateTimestamp;
        this.name = name;
        this.nameforuser = nameforuser;
    }
    @Generated(hash = 854792339)
    public BookNoteNameInfo() {
    }
    public String getBookid() {
        return this.bookid;
    }
    public String getMybookid() {
        return this.mybookid;
    }
    public String getName() {
        return this.name;
    }
    public String getNameforuser() {
        return this.nameforuser;
    }
    public Long getNoteNameId() {
        return this.noteNameId;
    }
    public String getNotename() {
        return this.notename;
    }
    public int getPageindex() {
        return this.pageindex;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public String getUpdateTimestamp() {
        return this.updateTimestamp;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
    public void setMybookid(String mybookid) {
        this.mybookid = mybookid;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNameforuser(String nameforuser) {
        this.nameforuser = nameforuser;
    }
    public void setNoteNameId(Long noteNameId) {
        this.noteNameId = noteNameId;
    }
    public void setNotename(String notename) {
        this.notename = notename;
    }
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Override
    public String toString() {
        return "BookNoteNameInfo{" +
                "noteNameId=" + noteNameId +
                ", userId='" + userId + '\'' +
                ", notename='" + notename + '\'' +
                ", pageindex='" + pageindex + '\'' +
                ", mybookid='" + mybookid + '\'' +
                ", bookid='" + bookid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", updateTimestamp='" + updateTimestamp + '\'' +
                ", name='" + name + '\'' +
                ", nameforuser='" + nameforuser + '\'' +
                '}';
    }


}
