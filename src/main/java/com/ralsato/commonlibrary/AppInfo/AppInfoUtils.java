/*
 * Lists installed non-system apps as AppInfos entries. On first use it caches a PackageManager,
 * plus this app's own ApplicationInfo and PackageInfo, in static fields. getInstalledApk runs init
 * lazily, then looks up each installed package's ApplicationInfo and keeps those without the
 * system flag.
 */
package com.ralsato.commonlibrary.AppInfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtils {

    public static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Shared across all callers; init fills each field only while it is still null.
     */
    public static PackageManager sPackageManager;
    public static ApplicationInfo sApplicationInfo;
    public static PackageInfo sPackageInfo;

    /**
     * 查询手机内非系统应用
     * @param context
     * @return
     */
    public static List<AppInfos> getInstalledApk(Context context) throws PackageManager.NameNotFoundException{
        if(sPackageManager == null) {
            init(context);
        }
        List<PackageInfo> packageInfos = sPackageManager.getInstalledPackages(0);

        List<AppInfos> appInfos = new ArrayList<>();
        for (PackageInfo info : packageInfos) {
            //获取到安装包的应用信息
            ApplicationInfo applicationInfo = sPackageManager.getApplicationInfo(info.packageName, 0);
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for non-system apps.
            if((applicationInfo.flags & applicationInfo.FLAG_SYSTEM) <= 0) {//非系统应用
                AppInfos in = new AppInfos();
                String appLabel = (String)sPackageManager.getApplicationLabel(applicationInfo);
                in.setAppLabel(appLabel);
                String appPkgName = info.packageName;
                in.setAppPkgName(appPkgName);
                appInfos.add(in);
            }

        }
        return appInfos;
    }

    public static void init(Context context) throws PackageManager.NameNotFoundException{
        if(sPackageManager == null) {
            sPackageManager = context.getPackageManager();
        }
        if(sApplicationInfo == null) {
            sApplicationInfo = sPackageManager.getApplicationInfo(context.getPackageName(), 0);
        }
        if(sPackageInfo == null) {
            sPackageInfo = sPackageManager.getPackageInfo(context.getPackageName(), 0);
        }
    }
}
