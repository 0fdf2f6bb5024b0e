/*
 * A plain holder that pairs an app's display label with its package name; AppUtils.getInstalledApk
 * fills it.
 */
package com.ralsato.commonlibrary.AppInfo;

/**
 * @Description: 安装包信息
 */
public class AppInfo {

    public String appLabel;
    public String appPkgName;
    public String getAppLabel() {
        return appLabel;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }


}
