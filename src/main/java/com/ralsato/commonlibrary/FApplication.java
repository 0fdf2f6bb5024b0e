/*
 * An abstract Application base that, on process start, stores itself and its Resources in static
 * fields for global access. It then configures Logger and initialises HttpUtils with the server
 * name, certificate names and log-detail flag that the subclass supplies through its abstract
 * methods.
 */
package com.ralsato.commonlibrary;

import android.app.Application;
import android.content.res.Resources;

import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.logger.internal.LogLevel;
import com.ralsato.commonlibrary.net.core.HttpUtils;

public abstract class FApplication extends Application {
    public static FApplication sApp;
    public static Resources sResources;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before HttpUtils.init calls the abstract getters, so subclass implementations can
        // already read sApp and sResources.
        sApp = this;
        sResources = getResources();
        Logger.init(FConfigure.LOGGER_NAME).methodCount(3).hideThreadInfo().logLevel(LogLevel.FULL); // 设置log

        HttpUtils.init(this, getServerName(), getServerCert(), getCertSubjectName(), getCertIssueName(), showLogDetail());
    }

    /*是否显示详细日志*/
    public abstract boolean showLogDetail();

    /* 获取服务器名称*/
    public abstract String getServerName();

    /*获取 服务器证书名称*/
    public abstract String getServerCert();

    /*获取证书主题名称*/
    public abstract String getCertSubjectName();

    /*获取证书颁发者*/
    public abstract String getCertIssueName();

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
