/*
 * Holds the result of an update check as public fields with getters; Serializable lets it be
 * passed in an Intent or Bundle.
 */
package com.ralsato.commonlibrary.update.bean;

import java.io.Serializable;

/**
 * 服务器上的最新版本：版本号、版本名、更新说明（"###" 为换行）、安装包地址、大小（字节）和 MD5
 */
public class VersionModel implements Serializable {

    public int versionCode;
    public String versionName;
    public String content;
    public String apkUrl;
    public long apkSize;
    public String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        // A missing description comes back as "" so callers can split or show it without a null
        // check.
        return content == null ? "" : content;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getMd5() {
        return md5;
    }
}
