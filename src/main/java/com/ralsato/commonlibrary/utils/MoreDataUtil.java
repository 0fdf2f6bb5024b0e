package com.ralsato.commonlibrary.utils;

/**
 * 分页工具
 */
public class MoreDataUtil {

    /**
     * 已加载 pageNo 页（从 1 起，每页 pageSize 条）后是否还有更多
     */
    public static boolean isHaveMore(int total, int pageSize, int pageNo) {
        return total > pageSize * pageNo;
    }
}
