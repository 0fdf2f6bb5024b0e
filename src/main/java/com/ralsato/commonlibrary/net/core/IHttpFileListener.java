/*
 * Callbacks that HttpUtils.doDownloadFile sends for one download, each tagged with its request
 * code. Progress is a whole percent from 0 to 100.
 */
package com.ralsato.commonlibrary.net.core;

public interface IHttpFileListener {
    void onProcessStart(int requestCode);
    void onFinished(int requestCode);
    void onPrcess(int requestCode, int process);
    void onSucess(int requestCode, String dirName, String filename);
    void onError(int requestCode, String massage);

}
