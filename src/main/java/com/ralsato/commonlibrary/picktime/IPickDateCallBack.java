package com.ralsato.commonlibrary.picktime;

/**
 * 日期选择回调：month 从 0 起，desc 为 yyyy-MM-dd
 */
public interface IPickDateCallBack {

    void dateCallBack(int year, int month, int day, String desc);

    void onDateCancel();
}
