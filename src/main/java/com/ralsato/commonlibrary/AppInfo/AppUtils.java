/*
 * Static helpers around PackageManager and intents. They build install intents for APK files,
 * check whether a package or an intent handler exists, and attach file URIs with grant flags. They
 * also read version, label, meta-data and installed-app lists. From Android N on, file URIs come
 * from a FileProvider so the receiving app gets a content URI with read, and optionally write,
 * permission; earlier versions use a plain file URI.
 */
package com.ralsato.commonlibrary.AppInfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static final String TAG = "AppUtils";

    /**
     * 生成安装apk的Intent
     *
     * @param apkFile apk文件
     */
    public static Intent openApkFile(Context context, File apkFile) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //判断是否是Android N以上的系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider". It must match a provider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 检查apk是否存在
     *
     * @param context     上下文
     * @param packageName apk包名
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Returns false for a null or empty name or a null context without querying.
        if (packageName == null || context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 检查是否有能处理该Intent的应用
     *
     * @param context
     * @param intent
     * @return
     */
    public static boolean checkApkExist(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // True when at least one activity resolves the intent.
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 实例化Intent的data和type
     *
     * @param context
     * @param intent
     * @param mimeType
     * @param file
     * @param optGrantPermissionsWrite
     */
    public static void setIntentDataAndType(Context context, Intent intent, String mimeType, File file, boolean optGrantPermissionsWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches take the URI from FileProvider7; only this branch adds grant flags.
            intent.setDataAndType(FileProvider7.geturiForFile(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (optGrantPermissionsWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(FileProvider7.geturiForFile(context, file), mimeType);
        }

    }

    /**
     * 调用系统安装界面安装apk
     *
     * @param context 上下文
     * @param file    安装包
     */
    public static void installApk8(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, true);
        // It is started from the application context, which is why the NEW_TASK flag above is
        // needed.
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * 赋予Uri访问权限
     *
     * @param context
     * @param intent
     * @param uri
     * @param optGrantPermissionsWrite
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean optGrantPermissionsWrite) {
        // Example: when optGrantPermissionsWrite is true the flag is READ | WRITE; otherwise it is
        // READ alone.
        int flag = optGrantPermissionsWrite ? Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION :
                Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(flag);
        PackageManager pm = context.getPackageManager();
        // The same flags are granted directly to every package that has a default activity for the
        // intent.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flag);
        }

    }


    /**
     * 实例化Intent的data
     *
     * @param context
     * @param intent
     * @param file
     * @param optGrantPermissionsWrite
     */
    public static void setIntentData(Context context, Intent intent, File file, boolean optGrantPermissionsWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setData(com.ralsato.commonlibrary.AppInfo.FileProvider7.geturiForFile(context, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (optGrantPermissionsWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Before N a plain file URI is used and no grant flags are added.
            intent.setData(Uri.fromFile(file));
        }
    }

    /**
     * 获取当前版本名称
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static String getAppVersionName(Context context, String packageName) {
        // An unknown package leaves the empty string as the result.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前版本号
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // -1 is returned when the package is not found.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 获取应用程序名称
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static String getAppName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    packageName, 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label's bytes in the default charset are decoded again as UTF-8; an unknown package
        // gives an empty string.
        String Utf8 = new String(appName.getBytes(), Charset.forName("UTF-8"));
        return Utf8;
    }

    /**
     * 获取 meta 的value值
     *
     * @param key
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String getChannel(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
        // getString returns null when the key is absent; metaData is only non-null when the app
        // declares meta-data.
        String msg = appInfo.metaData.getString(key);
        return msg;
    }

    /**
     * 查询手机内应用，filterSystemApp 为 false 时不含系统应用
     *
     * @param context
     * @return
     */
    public static List<AppInfo> getInstalledApk(Context context, boolean filterSystemApp) {
        List<AppInfo> appInfos = new ArrayList<>();
        if (context == null) return appInfos;
        PackageManager mPackageManager = context.getPackageManager();
        if (mPackageManager == null) {
            return appInfos;
        }
        List<PackageInfo> packageInfos = mPackageManager.getInstalledPackages(0);
        try {
            for (PackageInfo info : packageInfos) {
                ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(info.packageName, 0);
                // System apps are skipped only when filterSystemApp is false; when it is true,
                // every installed app is kept.
                if (((applicationInfo.flags & applicationInfo.FLAG_SYSTEM) > 0) && !filterSystemApp) {//系统应用
                    continue;
                }
                AppInfo in = new AppInfo();
                String appLabel = (String) mPackageManager.getApplicationLabel(applicationInfo);
                in.setAppLabel(appLabel);
                String appPkgName = info.packageName;
                in.setAppPkgName(appPkgName);
                appInfos.add(in);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfos;
    }

    /**
     * 获取操作系统名称
     */
    public static String getOsName() {
        // Build.MODEL is the device model string.
        String model = Build.MODEL;
        return model;

    }

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        // The user-visible release string, such as "13".
        String sdk = Build.VERSION.RELEASE;
        return sdk;
    }
}
