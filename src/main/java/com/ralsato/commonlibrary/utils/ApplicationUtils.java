/*
 * Holds the Application passed to init; getApp returns null until init has been called.
 */
package com.ralsato.commonlibrary.utils;

import android.app.Application;

/**
 * 保存全局 Application
 */
public class ApplicationUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
