/*
 * Calls AppManager's finishAndRemoveAllActivity, then kills this process's pid and calls
 * System.exit.
 */
package com.ralsato.commonlibrary.system;

import com.ralsato.commonlibrary.AppManager;

/**
 * 退出应用：关闭全部页面并结束进程
 */
public class KillProcess {

    public static void quitAppKillProcess() {
        AppManager.getAppManager().finishAndRemoveAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
