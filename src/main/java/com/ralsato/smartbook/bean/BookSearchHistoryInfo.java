package com.ralsato.smartbook.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 图书搜索历史的数据表
 */
@Entity
public class BookSearchHistoryInfo {
    /**
     * 搜索记录id
     */
    @Id
    public Long historyId;
    /**
     * 搜索关键字
     */
    public String keyWord;
    /**
     * 记录创建时间
     */
    public long createTime;
    /**
     * 记录修改/更新时间
     */
    public long updateTime;
    /**
     * 用户uid
     */
    public String userId;
    @Generated(hash = 1019029454)
    public BookSearchHistoryInfo(Long historyId, String keyWord, long createTime,
            long updateTime, String userId) {
        this.historyId = historyId;
        this.keyWord = keyWord;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userId = userId;
    }
    @Generated(hash = 401615640)
    public BookSearchHistoryInfo() {
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public Long getHistoryId() {
        return this.historyId;
    }
    public String getKeyWord() {
        return this.keyWord;
    }
    public long getUpdateTime() {
        return this.updateTime;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
