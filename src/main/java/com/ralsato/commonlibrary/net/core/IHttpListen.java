/*
 * Callbacks for HttpUtils async requests, each with the caller's request code. doPost and doGet
 * send the raw body to onSucess, doPostString and doPostJson send a Gson-parsed object to
 * onClassSucess, and only doPost sends start, progress and finish.
 */
package com.ralsato.commonlibrary.net.core;

/**
 * 前台请求的监听
 */
public interface IHttpListen {
    void onProcessStart(int requestCode);
    void onFinished(int requestCode);
    void onPrcess(int requestCode, int process);
    void onSucess(int requestCode, String response);
    void onClassSucess(int requestCode, Object response);
    void onError(int requestCode, String massage);

}
