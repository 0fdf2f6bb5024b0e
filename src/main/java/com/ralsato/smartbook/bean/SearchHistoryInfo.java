/*
 * Holds one saved search: its keyword, the owner's user id, creation and update times, and a type
 * code, with SEARCH_TYPE_NOTE_1 the only type constant defined here. The id is a boxed Long, so it
 * can be null; the timestamps are primitives that start at 0.
 */
package com.ralsato.smartbook.bean;

/**
 * 搜索记录的实体类
 */
public class SearchHistoryInfo {
    // 搜索项类型
    public static final int SEARCH_TYPE_NOTE_1 = 1; // 笔记

    /**
     * A boxed Long, so it may be null, unlike the primitive timestamps.
     */
    public Long historyId;
    public String keyWord;
    public long createTime;//日期时间	创建时间
    public long updateTime;//日期时间
    public String userId;// 用户uid
    /**
     * Defaults to 0, which matches no constant declared here.
     */
    public int searchType;

    public SearchHistoryInfo() {
    }

    /**
     * The first parameter is named id but fills historyId; searchType is not checked, so any int
     * is stored.
     */
    public SearchHistoryInfo(Long id, String keyWord, long createTime, long updateTime, String userId, int searchType) {
        this.historyId = id;
        this.keyWord = keyWord;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userId = userId;
        this.searchType = searchType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getHistoryId() {
        return historyId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    /**
     * The snake_case parameter writes the camelCase field, and setUserId and setSearchType follow
     * the same pattern.
     */
    public void setKeyWord(String key_word) {
        this.keyWord = key_word;
    }

    public void setSearchType(int type) {
        this.searchType = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String user_id) {
        this.userId = user_id;
    }

    @Override
    public String toString() {
        return "SearchHistoryInfo{" +
                "historyId=" + historyId +
                ", keyWord='" + keyWord + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", userId='" + userId + '\'' +
                ", searchType=" + searchType +
                '}';
    }
}
