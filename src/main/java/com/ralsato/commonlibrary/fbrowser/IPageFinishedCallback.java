/*
 * Callback that receives a loaded page's address and title once loading finishes.
 */
package com.ralsato.commonlibrary.fbrowser;

/**
 * 网页加载完成回调：页面地址和页面标题
 */
public interface IPageFinishedCallback {
    void onPageFinished(String url, String title);
}
