/*
 * UpdateUtil.update forwards download start, progress and success here, and sends each failure,
 * including an MD5 mismatch, to onError.
 */
package com.ralsato.commonlibrary.update;

/**
 * 安装包下载进度（在主线程回调）
 */
public interface IUpdateListener {
    void startDownLoad();

    /**
     * @param progress 百分比 0..100
     */
    void downLoadProcess(int progress, long current, long total);

    void finishDownLoad();

    void onError(String error);
}
