/*
 * Builds app storage paths from the Application held by ApplicationUtils, so ApplicationUtils.init
 * must run first or each call throws NullPointerException.
 */
package com.ralsato.commonlibrary.system;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

import java.io.File;

/**
 * 应用目录工具，外部存储不可用时返回 ""
 */
public class PathUtils {

    /** /data/data/包名 */
    public static String getInternalAppDataPath() {
        return ApplicationUtils.getApp().getApplicationInfo().dataDir;
    }

    /** /storage/emulated/0/Android/data/包名 */
    public static String getExternalAppDataPath() {
        File cache = ApplicationUtils.getApp().getExternalCacheDir();
        // The data path is the parent of the external cache directory; when external storage is
        // unavailable that directory is null and "" is returned.
        return cache == null ? "" : cache.getParentFile().getAbsolutePath();
    }

    /** /storage/emulated/0/Android/data/包名/cache */
    public static String getExternalAppCachePath() {
        File cache = ApplicationUtils.getApp().getExternalCacheDir();
        return cache == null ? "" : cache.getAbsolutePath();
    }

    /** /storage/emulated/0/Android/data/包名/files */
    public static String getExternalAppFilesPath() {
        // Passing null asks for the root of the external files directory rather than a typed
        // subdirectory.
        File files = ApplicationUtils.getApp().getExternalFilesDir(null);
        return files == null ? "" : files.getAbsolutePath();
    }
}
