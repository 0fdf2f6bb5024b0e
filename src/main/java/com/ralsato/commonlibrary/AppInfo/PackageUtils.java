/*
 * Reads an installed package's targetSdkVersion from its PackageInfo. It returns 0 when the lookup
 * yields null and lets NameNotFoundException propagate for an unknown package. pkgCodePath is used
 * as a package name.
 */
package com.ralsato.commonlibrary.AppInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * 获取应用程序的 targetSdkVersion
     * @param context
     * @param pkgCodePath  包名
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static int getTargetSDKVersoin(Context context, String pkgCodePath) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(pkgCodePath, 0);
        return info != null ? info.applicationInfo.targetSdkVersion : 0;
    }
}
